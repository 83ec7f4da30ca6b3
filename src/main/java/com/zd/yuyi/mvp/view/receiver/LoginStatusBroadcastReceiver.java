/*
 * Turns the main screen's location service on or off as the user goes online or offline, acting
 * through an activity that is held weakly. Only a live MainActivity is acted on. Other activities,
 * collected references and destroyed activities are ignored.
 */
package com.zd.yuyi.mvp.view.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zd.yuyi.mvp.view.activity.MainActivity;

import java.lang.ref.WeakReference;

public class LoginStatusBroadcastReceiver extends BroadcastReceiver {

    private WeakReference<Activity> activityRef;

    public LoginStatusBroadcastReceiver() {
    }

    public LoginStatusBroadcastReceiver(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // This is null after collection, and both action branches test for that before using it.
        Activity activity = activityRef.get();

        if ("com.zd.yuyi.intent.action.OnLine".equals(action)) {
            //如果在线开启定位功能
            if (activity != null) {
                if (activity.isDestroyed()) return;
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    // Marks the activity's launching intent as logged in, so later reads of that
                    // intent see the flag. The offline branch below does not clear it.
                    mainActivity.getIntent().putExtra("logined", true);
                    mainActivity.toggleLocationService(true);
                }
            }
        } else if ("com.zd.yuyi.intent.action.OffLine".equals(action)) {
            //如果离线关闭定位功能
            if (activity != null) {
                if (activity.isDestroyed()) return;
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.toggleLocationService(false);
                }
            }
        }
    }

}
