/*
 * Reacts to the conversation-status broadcast for one activity that is held weakly, so the
 * receiver does not keep that activity from being collected. A recent-consultation screen is
 * closed, and the main screen has its step fragment refreshed. Any other activity, a collected
 * reference or a destroyed activity is left untouched.
 */
package com.zd.yuyi.mvp.view.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.mvp.view.activity.consulation.RecentConsulationActivity;

import java.lang.ref.WeakReference;

public class ConversationStatusBroadcastReceiver extends BroadcastReceiver {

    private WeakReference<Activity> activityRef;

    public ConversationStatusBroadcastReceiver() {
    }

    public ConversationStatusBroadcastReceiver(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // This is read once per broadcast and is null once the activity has been collected.
        Activity activity = activityRef.get();

        if ("com.zd.yuyi.intent.action.ConversationStatus".equals(action)) {
            if (activity != null) {
                if (activity.isDestroyed()) return;
                if (activity instanceof RecentConsulationActivity) {
                    activity.finish();
                } else if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.updateStepFragment(1L);
                }
            }
        }
    }

}
