// Stand-in for the Getui push SDK (com.getui:sdk) : PushService, the base of the app's own push Service
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's long-running connection service; the stand-in holds no connection, so it only stays started. */
public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
