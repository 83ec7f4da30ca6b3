// Stand-in for the Getui push SDK (com.getui:sdk) : PushManager, with no push server; deliverMessage hands a message in
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;
import java.util.UUID;

/**
 * Keeps the SDK state on the device: a client id made once and kept in preferences, the registered
 * intent service, and whether the push service runs. There is no push server: a message handed to
 * {@link #deliverMessage} reaches the registered service as a real pushed message would.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushService;
    private Class<? extends GTIntentService> intentService;
    private boolean running;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> pushServiceClass) {
        pushService = pushServiceClass;
        running = true;
        if (pushServiceClass != null) {
            context.startService(new Intent(context, pushServiceClass));
        }
        announce(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        if (running) announce(context);
    }

    public synchronized void stopService(Context context) {
        if (!running) return;
        running = false;
        if (pushService != null) {
            context.stopService(new Intent(context, pushService));
        }
        send(context, GTIntentService.EVENT_ONLINE_STATE, Boolean.FALSE);
    }

    /** Reports a message's action back; with no server it only tells whether it could be sent. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return running && taskId != null && messageId != null;
    }

    /** Passes a pushed message to the registered intent service; false if push is stopped or none is registered. */
    public synchronized boolean deliverMessage(Context context, String taskId, String messageId, byte[] payload) {
        if (!running || intentService == null) return false;
        send(context, GTIntentService.EVENT_MESSAGE, new GTTransmitMessage(taskId, messageId, payload));
        return true;
    }

    private String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", id).apply();
        }
        return id;
    }

    private void announce(Context context) {
        send(context, GTIntentService.EVENT_SERVICE_PID, Process.myPid());
        send(context, GTIntentService.EVENT_CLIENT_ID, clientId(context));
        send(context, GTIntentService.EVENT_ONLINE_STATE, Boolean.TRUE);
    }

    private void send(Context context, int event, Serializable value) {
        if (intentService == null) return;
        context.startService(new Intent(context, intentService)
                .putExtra(GTIntentService.EXTRA_EVENT, event)
                .putExtra(GTIntentService.EXTRA_VALUE, value));
    }
}
