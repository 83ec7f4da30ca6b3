package com.zd.yuyi;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start of the OLDER program: its own Application (com.zd.yuyi.YuYiApplication) and launcher
 * com.zd.yuyi.ui.activity.SplashActivity (or -Dlaunch.activity=<class name>), with the stand-in backend;
 * prints the screen and the screen it went on to.
 *   mvn -B test -Dtest=LaunchOld
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = "com.zd.yuyi.ui.activity") // instrumented: its System.loadLibrary("util") is a no-op on the host, the app's native method answers null
public class LaunchOld {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void launch() throws Exception {
        System.out.println("=== stand-in server at " + server.server().baseUrl());
        System.out.println("=== application " + YuYiApplication.getAppContext().getClass().getName());
        String name = System.getProperty("launch.activity", "com.zd.yuyi.ui.activity.SplashActivity");
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Launch.print(activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("=== went on to " + next.getComponent().getClassName());
        }
    }
}
