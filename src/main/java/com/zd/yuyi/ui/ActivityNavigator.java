package com.zd.yuyi.ui;

import android.app.Activity;
import android.content.Intent;

/** Where the older program's splash screen goes: the main screen, or sign-in ("home" for a user not signed in). */
public class ActivityNavigator {
    public static void startMain(Activity activity) {
        start(activity, "com.zd.yuyi.ui.activity.MainActivity");
    }

    public static void startHome(Activity activity) {
        start(activity, "com.zd.yuyi.ui.activity.LoginActivity");
    }

    private static void start(Activity activity, String screen) {
        activity.startActivity(new Intent().setClassName(activity, screen));
        activity.finish();
    }
}
