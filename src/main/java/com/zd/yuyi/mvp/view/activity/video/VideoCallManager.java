/*
 * Holds one incoming video call at a time and relays its events to the receiver screen.
 * attachMainActivity must run first: it starts the call service with the saved user's token, and
 * when a call arrives it stores the call as the conversation, clears closed and opens
 * VideoReceiverActivity. That screen registers through attachActivity, after which
 * onStreamReceived, onClosed and onError reach it through a weak reference. accept, reject and
 * close act on the stored conversation, and each one sets or clears the static accepting flag and
 * stops the ringtone before touching the call.
 */
package com.zd.yuyi.mvp.view.activity.video;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.text.TextUtils;
import android.util.Log;

import com.telteria.video.base.LocalStream;
import com.telteria.video.base.LocalStreamOptions;
import com.telteria.video.base.TelteriaVideoError;
import com.telteria.video.base.TelteriaVideoInitializer;
import com.telteria.video.call.CallStatus;
import com.telteria.video.call.Conversation;
import com.telteria.video.call.RemoteStream;
import com.telteria.video.call.TelteriaVideoCall;
import com.telteria.video.call.stats.LocalStreamStatsReport;
import com.telteria.video.call.stats.RemoteStreamStatsReport;
import com.telteria.wilddogauth.TelteriaAuth;
import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.sp.ObjectPreference;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class VideoCallManager implements Conversation.Listener, Conversation.StatsListener {
    /**
     * Static, so it can be read without the manager instance; it is true only between accept and
     * the next reject, close, onClosed or onError.
     */
    public static boolean accepting = false;
    private TelteriaVideoCall telteriaCall;
    private Conversation conversation;
    private Ringtone ringtone;
    /**
     * False from construction and reset by each onCalled; only onClosed sets it, so a receiver
     * screen that checks isClosed can finish at once when the call ended before it attached.
     */
    private boolean closed;
    /**
     * Weak so a held reference does not keep a finished receiver activity in memory; every use
     * checks the referent for null.
     */
    private WeakReference<VideoReceiverActivity> activityRef;

    public VideoCallManager(Context context) {
        // The chain is built but never subscribed.
        Observable.interval(300L, 1000L, TimeUnit.MILLISECONDS, Schedulers.io())
                .take(1L)
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long aLong) {
                        Log.e("video", aLong + " isClosed: " + closed);
                        return closed;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Returns null until attachMainActivity has set up the call service; otherwise returns a 480p
     * stream capped at 30 frames per second, which the receiver screen attaches to a view and then
     * passes to accept.
     */
    public LocalStream createLocalStream() {
        LocalStream localStream = null;
        if (telteriaCall != null) {
            LocalStreamOptions.Builder localStreamOptionsBuilder = new LocalStreamOptions.Builder();
            localStreamOptionsBuilder.dimension(LocalStreamOptions.Dimension.DIMENSION_480P);
            localStreamOptionsBuilder.maxFps(30);
            localStream = telteriaCall.createLocalStream(localStreamOptionsBuilder.build());
        }
        return localStream;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Needs a conversation delivered by onCalled; the ringtone is stopped before declining so it
     * does not keep sounding.
     */
    public void reject() {
        accepting = false;
        stopRingtone();
        conversation.reject();
    }

    public void stopCall() {
        if (telteriaCall != null) {
            telteriaCall.stop();
        }
    }

    /**
     * The field is cleared only when the tone was playing; a tone that is not playing stays
     * referenced.
     */
    public void stopRingtone() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
            ringtone = null;
        }
    }

    @Override
    public void onCallResponse(CallStatus callStatus) {
        Log.e("video", "onCallResponse: "+ callStatus.name());
    }

    /**
     * Runs when the conversation ends: marks the manager closed and has a live receiver screen end
     * the call, which detaches its streams, calls close and finishes.
     */
    @Override
    public void onClosed() {
        accepting = false;
        closed = true;
        stopRingtone();
        if (activityRef != null) {
            VideoReceiverActivity receiverActivity = activityRef.get();
            if (receiverActivity != null)receiverActivity.endCall();
        }
        Log.e("video", "onClosed");
    }

    /**
     * Unlike onClosed, this leaves closed unchanged; the screen's onVideoError ends the call on
     * the UI thread.
     */
    @Override
    public void onError(TelteriaVideoError telteriaVideoError) {
        accepting = false;
        stopRingtone();
        if (activityRef != null) {
            VideoReceiverActivity receiverActivity = activityRef.get();
            if (receiverActivity != null) receiverActivity.onVideoError(telteriaVideoError);
        }
    }

    /**
     * Hands the remote stream to a live receiver screen, which passes it to its conversation
     * fragment; the stream is dropped when no screen is attached.
     */
    @Override
    public void onStreamReceived(RemoteStream remoteStream) {
        if (activityRef != null) {
            VideoReceiverActivity receiverActivity = activityRef.get();
            if (receiverActivity != null) {
                receiverActivity.showRemoteStream(remoteStream);
            }
        }
    }

    @Override
    public void onLocalStreamStatsReport(LocalStreamStatsReport localStreamStatsReport) {
    }

    @Override
    public void onRemoteStreamStatsReport(RemoteStreamStatsReport remoteStreamStatsReport) {
    }

    /**
     * Starts the call service with the saved user's call token; a doctor's call (its info carries
     * doctorname and headimg) becomes this manager's conversation and rings on the receiver screen.
     */
    public void attachMainActivity(MainActivity activity) {
        final WeakReference<MainActivity> mainActivityRef = new WeakReference<>(activity);
        User user = ObjectPreference.getObject(activity, User.class);
        // Without a saved user or call token the service is never started, telteriaCall stays null
        // and createLocalStream returns null.
        if (user == null || TextUtils.isEmpty(user.getTelteriaVideoToken())) return;
        TelteriaVideoInitializer.initialize(activity, TelteriaAuth.getAppId(), user.getTelteriaVideoToken());
        telteriaCall = TelteriaVideoCall.getInstance();
        telteriaCall.setListener(new TelteriaVideoCall.Listener() {
            @Override
            public void onCalled(Conversation call, String info) {
                // The call is stored and listened to before the main screen check, so its close
                // and errors are still reported when no main activity is alive.
                conversation = call;
                closed = false;
                call.setConversationListener(VideoCallManager.this);
                MainActivity main = mainActivityRef.get();
                if (main == null) return;
                JSONObject doctor;
                // Malformed info falls back to an empty object, so optString yields empty strings
                // and the receiver screen still opens.
                try {
                    doctor = new JSONObject(info);
                } catch (JSONException e) {
                    doctor = new JSONObject();
                }
                main.startActivity(new Intent(main, VideoReceiverActivity.class)
                        .putExtra("doctorname", doctor.optString("doctorname")).putExtra("headimg", doctor.optString("headimg")));
            }

            @Override
            public void onTokenError(TelteriaVideoError error) {
                Log.e("video", "onTokenError: " + error);
            }
        });
    }

    /**
     * The receiver screen calls this in initView before checking isClosed, so conversation events
     * from then on reach it.
     */
    public void attachActivity(VideoReceiverActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void accept(LocalStream localStream) {
        accepting = true;
        stopRingtone();
        conversation.accept(localStream);
    }


    /**
     * conversation is cleared after closing it, so accept, reject and close need a new onCalled
     * before they can be used again.
     */
    public void close() {
        accepting = false;
        stopRingtone();
        conversation.close();
        conversation = null;
    }
}
