/*
 * Sets a repeating AlarmManager alarm that starts the given service with the given action. Both
 * public methods do exactly the same thing through schedule.
 */
package com.zd.yuyi.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/** Schedules a service to be started with an action every given number of seconds (AlarmManager). */
public class ServiceScheduler {

    public static void scheduleRefresh(Context context, int seconds, Class<? extends Service> cls, String action) {
        schedule(context, seconds, cls, action);
    }

    public static void scheduleOwnRefresh(Context context, int seconds, Class<? extends Service> cls, String action) {
        schedule(context, seconds, cls, action);
    }

    private static void schedule(Context context, int seconds, Class<? extends Service> cls, String action) {
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // The same service, action and request code 0 give an equal PendingIntent, so calling
        // again replaces the earlier alarm instead of adding a second one.
        PendingIntent pending = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Multiplying as long keeps large second counts from overflowing: 3600 gives 3,600,000 ms.
        long interval = seconds * 1000L;
        // ELAPSED_REALTIME does not wake a sleeping device, and the first run comes one full
        // interval from now.
        alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval, pending);
    }
}
