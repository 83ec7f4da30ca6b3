package com.zd.yuyi.util;

import android.app.Activity;

import com.zd.yuyi.service.YuYiOwnService;
import com.zd.yuyi.utils.ServiceScheduler;

/**
 * The signed-in user's side on the main screen: the hourly refresh of the user's own data, which
 * the Application schedules only for a user signed in when the process started.
 */
public class ClientInitializer {
    public static void init(Activity activity) {
        ServiceScheduler.scheduleOwnRefresh(activity.getApplicationContext(), 3600, YuYiOwnService.class,
                YuYiOwnService.ACTION);
    }
}
