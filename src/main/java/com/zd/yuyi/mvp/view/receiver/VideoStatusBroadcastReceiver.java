/*
 * Turns video-call push broadcasts into screen changes for one weakly held activity. A cancel
 * broadcast shows a short toast and then either closes the waiting room or leaves the active room.
 * An incoming-call broadcast, which GetuiIntentService sends for message type 2, opens
 * CreateRoomActivity from the main screen with the room and doctor details copied over.
 */
package com.zd.yuyi.mvp.view.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.tencent.CreateRoomActivity;
import com.zd.yuyi.tencent.RoomActivity;

import java.lang.ref.WeakReference;

public class VideoStatusBroadcastReceiver extends BroadcastReceiver {

    private WeakReference<Activity> activityRef;

    public VideoStatusBroadcastReceiver(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Activity activity = activityRef.get();

        if ("com.zd.yuyi.intent.action.VideoCancel".equals(action)) {
            if (activity != null) {
                if (activity.isDestroyed()) return;
                if (activity instanceof CreateRoomActivity) {
                    Toast.makeText(context, "医生已结束视频通话", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                // This is a separate if rather than an else-if, so an activity matching both types
                // would get two toasts plus both the finish and leaveRoom calls.
                if (activity instanceof RoomActivity) {
                    Toast.makeText(context, "医生已结束视频通话", Toast.LENGTH_SHORT).show();
                    ((RoomActivity) activity).leaveRoom();
                }
            }
        } else if ("com.zd.yuyi.intent.action.VideoCome".equals(action)) {
            if (activity != null) {
                if (activity.isDestroyed()) return;
                if (activity instanceof MainActivity) {
                    Intent intent_video = new Intent(activity, CreateRoomActivity.class);
                    // Extras are copied unchanged by key. A key missing from the incoming
                    // broadcast becomes a null extra for CreateRoomActivity.
                    intent_video.putExtra("roomid", intent.getStringExtra("roomid"));
                    intent_video.putExtra("doctorid", intent.getStringExtra("doctorid"));
                    intent_video.putExtra("headimg", intent.getStringExtra("headimg"));
                    intent_video.putExtra("doctorname", intent.getStringExtra("doctorname"));
                    activity.startActivity(intent_video);

                }
            }
        }
    }
}
