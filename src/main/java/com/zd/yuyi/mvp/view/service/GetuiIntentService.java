/*
 * Receives Getui push callbacks and turns passthrough payloads into notifications and in-app video
 * broadcasts. A new client id is uploaded for the logged-in user. Each data message is
 * acknowledged and decoded as JSON into GeTuiVideo, and its message type decides the notification
 * text, the tap target, or a VideoCome or VideoCancel broadcast that VideoStatusBroadcastReceiver
 * handles. The static VideoCallManager.accepting flag gates both the payload handling and the
 * posting, so while it is set no notification appears and no broadcast is sent.
 */
package com.zd.yuyi.mvp.view.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import app.di2.AppComponent;
import app.consultation.PushClientRepository;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.activity.aboutme.HistoryRecordActivity;
import com.zd.yuyi.mvp.view.activity.video.VideoCallManager;
import com.zd.yuyi.repository.entity.user.GeTuiVideo;
import com.zd.yuyi.repository.entity.user.User;

public class GetuiIntentService extends GTIntentService {

    /**
     * Created lazily by getNotificationManager and reused across callbacks, so read it only
     * through that getter.
     */
    private NotificationManager notificationManager;
    private Gson gson = new Gson();


    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + s);
        AppComponent appComponent = YuyiApplication.getAppComponent();
        User user = appComponent.getUser();
        // The client id is uploaded only for a logged-in user, meaning a non-empty uid. Otherwise
        // the id is just logged, and this callback stores it nowhere.
        if (!TextUtils.isEmpty(user.getUid())) {
            PushClientRepository pushClientRepository = new PushClientRepository(appComponent.getRepositoryManager(), appComponent.getGson());
            pushClientRepository.uploadPushClientId(s, user.getUid());
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        Log.e("GTIntentService", "onReceiveMessageData: " + gtTransmitMessage.toString());

        // Acknowledges the passthrough message to the push service before any local handling. The
        // result is only logged.
        boolean isSend = PushManager.getInstance().sendFeedbackMessage(context, gtTransmitMessage.getTaskId(), gtTransmitMessage.getMessageId(), 90001);
        Log.e("GTIntentService", "sendFeedbackMessage: " + isSend);

        byte[] payload = gtTransmitMessage.getPayload();
        if (null != payload) {
            // The bytes are decoded with the platform default charset. A null payload ends
            // handling with no notification.
            showNotification(new String(payload));
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.e("GTIntentService", "onReceiveOnlineState: " + b);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.e("GTIntentService", "onReceiveCommandResult: " + gtCmdMessage.getAction());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * 收到推送消息 显示通知栏
     */
    private void showNotification(String content) {
        // Empty or null content produces no notification and skips JSON parsing entirely.
        if (TextUtils.isEmpty(content)) return;
        String NOTIFICATION_CHANNEL_ID = getPackageName();
        // On API 26 and above a channel must exist before notify is called. The channel id is the
        // package name, which is also the id LocationUpdateService uses for its own channel.
        if (Build.VERSION.SDK_INT >= 26) {
            //创建渠道
            createChannel(NOTIFICATION_CHANNEL_ID);

            // Building also sends the type 2 and type 9 broadcasts, so those go out before the
            // notify call below.
            Notification notification = buildOreoNotification(content, NOTIFICATION_CHANNEL_ID).build();
            //视频通话接听中不显示通知
            if(!VideoCallManager.accepting){
                // A fixed id of 1 means each new push replaces the previous notification instead
                // of stacking with it.
                getNotificationManager().notify(1, notification);
            }
        } else {
            //获得 NotificationCompat.Builder
            NotificationCompat.Builder builder = buildCompatNotification(content);
            Notification notification = builder.build();
            //视频通话接听中不显示通知
            if(!VideoCallManager.accepting){
                getNotificationManager().notify(1, notification);
            }
        }

    }


    /**
     * 创建渠道
     *
     * @param channelId
     */
    public void createChannel(String channelId) {
        // This runs on every notifying push, always with the same id and settings.
        NotificationChannel notificationChannel =
                new NotificationChannel(channelId, "YuyiPush", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setShowBadge(true);
        getNotificationManager().createNotificationChannel(notificationChannel);
    }

    /**
     * Builds the API 26+ notification and dispatches the push by message type. While no call is
     * being accepted, the payload is parsed. Type 2 sets the text and broadcasts VideoCome with
     * the room id, doctor id, head picture and nickname. Type 7 sets the text and makes a tap open
     * HistoryRecordActivity. Type 9 sets the text and broadcasts VideoCancel. Any other type gets
     * only the title. buildCompatNotification repeats this switch, so any change must be made in
     * both.
     */
    public Notification.Builder buildOreoNotification(String content, String channelId) {
        Notification.Builder builder = null;

        builder = new Notification.Builder(getApplicationContext(), channelId);
        builder.setContentTitle("预医到家");
        builder.setSmallIcon(R.drawable.push);
        builder.setPriority(Notification.PRIORITY_MAX);
        //设置震动、提示音
        int defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        builder.setDefaults(defaults);
        // Tapping dismisses the notification. Types 2 and 9 have no content intent, so for them a
        // tap only dismisses it.
        builder.setAutoCancel(true);
        if (!VideoCallManager.accepting) {
            // Malformed JSON makes Gson throw here, and the exception propagates out of
            // showNotification, so nothing is posted.
            GeTuiVideo video = gson.fromJson(content, GeTuiVideo.class);
            int msgtype = video.getMsgtype();
            Intent intent = null;
            switch (msgtype) {
                case 2:
                    builder.setContentText(video.getContent());
                    Intent intent_video = new Intent("com.zd.yuyi.intent.action.VideoCome");
                    // Restricting the broadcast to this package keeps it within the app's own
                    // receivers.
                    intent_video.setPackage(getPackageName());
                    intent_video.putExtra("roomid", video.getRoomid());
                    intent_video.putExtra("doctorid", video.getDoctorid());
                    intent_video.putExtra("headimg", video.getHead_pic());
                    intent_video.putExtra("doctorname", video.getNickname());
                    sendBroadcast(intent_video);
                    break;
                case 7:
                    builder.setContentText(video.getContent());
                    intent = new Intent(this, HistoryRecordActivity.class);
                    break;
                //服务器医生取消
                case 9:
                    builder.setContentText(video.getContent());
                    Intent intent_cancel = new Intent("com.zd.yuyi.intent.action.VideoCancel");
                    intent_cancel.setPackage(getPackageName());
                    sendBroadcast(intent_cancel);
                    break;
            }
            if (intent != null) {
                // Only type 7 reaches this point with a tap target. Types 2 and 9 are posted with
                // text only.
                builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, 0));
            }
        }
        return builder;
    }


    /**
     * This is the pre-26 counterpart of buildOreoNotification, with the same message-type
     * handling. It uses the support NotificationCompat.Builder and has no channel.
     */
    public NotificationCompat.Builder buildCompatNotification(String content) {
        NotificationCompat.Builder builder = null;
        builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentTitle("预医到家");
        builder.setSmallIcon(R.drawable.push);
        builder.setPriority(Notification.PRIORITY_MAX);
        //设置震动、提示音
        int defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        builder.setDefaults(defaults);
        builder.setAutoCancel(true);
        if (!VideoCallManager.accepting) {
            GeTuiVideo video = gson.fromJson(content, GeTuiVideo.class);
            int msgtype = video.getMsgtype();
            Intent intent = null;
            switch (msgtype) {
                case 2:
                    builder.setContentText(video.getContent());
                    Intent intent_video = new Intent("com.zd.yuyi.intent.action.VideoCome");
                    intent_video.setPackage(getPackageName());
                    intent_video.putExtra("roomid", video.getRoomid());
                    intent_video.putExtra("doctorid", video.getDoctorid());
                    intent_video.putExtra("headimg", video.getHead_pic());
                    intent_video.putExtra("doctorname", video.getNickname());
                    sendBroadcast(intent_video);
                    break;
                case 7:
                    builder.setContentText(video.getContent());
                    intent = new Intent(this, HistoryRecordActivity.class);
                    break;
                //服务器医生取消
                case 9:
                    builder.setContentText(video.getContent());
                    Intent intent_cancel = new Intent("com.zd.yuyi.intent.action.VideoCancel");
                    intent_cancel.setPackage(getPackageName());
                    sendBroadcast(intent_cancel);
                    break;
            }
            if (intent != null) {
                builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, 0));
            }
        }
        return builder;
    }

}
