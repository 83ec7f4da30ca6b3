package com.zd.yuyi.mvp.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's own push service, handed to PushManager.initialize so the push SDK runs inside a
 * service of this app and stays alive; messages arrive at GetuiIntentService.
 */
public class GetuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
