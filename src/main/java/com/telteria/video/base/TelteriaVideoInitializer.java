/*
 * Sets up the video SDK's shared VideoContext and holds listeners for token changes. initialize()
 * checks its arguments, stores the application context, app ID and token, registers the
 * NetworkMonitor receiver and turns on the speakerphone. setToken() later replaces the token in
 * VideoContext and then tells each registered TokenListener, in the order they were added.
 * initialize() stores its token without notifying listeners.
 */
package com.telteria.video.base;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.telteria.video.base.core.NetworkMonitor;
import com.telteria.video.base.core.VideoContext;

import java.util.ArrayList;
import java.util.List;

public class TelteriaVideoInitializer {

    public interface TokenListener {

        /**
         * 用户设置新Token时回调
         */
        void onTokenChanged(String token);
    }

    /**
     * Created eagerly when the class loads, so getInstance() never returns null.
     */
    private static TelteriaVideoInitializer instance = new TelteriaVideoInitializer();
    /**
     * Plain ArrayList: a listener added twice is called twice, and removeTokenListener() removes
     * only its first occurrence.
     */
    private List<TokenListener> tokenListeners = new ArrayList<>();

    private TelteriaVideoInitializer() {
    }

    public static TelteriaVideoInitializer getInstance() {
        return instance;
    }

    public void addTokenListener(TokenListener listener) {
        tokenListeners.add(listener);
    }

    public void removeTokenListener(TokenListener listener) {
        tokenListeners.remove(listener);
    }

    /**
     * 设置新Token，设置完成后，内部会回调被监听的所有TokenListener的onTokenChanged()方法
     */
    public void setToken(String token) {
        // TextUtils.isEmpty() is true for both null and "", so either one throws before
        // VideoContext changes or any listener is called.
        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("Your token can't be null");
        }
        VideoContext.getInstance().setToken(token);
        for (TokenListener tokenListener : tokenListeners) {
            tokenListener.onTokenChanged(token);
        }
    }

   public static void initialize(Context packageContext, String videoAppId, String videoToken) {
       if (packageContext == null) {
           throw new IllegalArgumentException("Your context can't be null");
       }
       if (TextUtils.isEmpty(videoAppId)) {
           throw new IllegalArgumentException("Your videoAppId can't be null");
       }
       if (TextUtils.isEmpty(videoToken)) {
           throw new IllegalArgumentException("Your token can't be null");
       }

       VideoContext videoContext = VideoContext.getInstance();
       // The application context is stored instead of the one passed in, so an Activity given by
       // the caller is not held by the singleton VideoContext.
       Context applicationContext = packageContext.getApplicationContext();
       videoContext.setAndroidContext(applicationContext);
       videoContext.setAppId(videoAppId);
       videoContext.setToken(videoToken);

       // 注册广播接受者
       NetworkMonitor.init(applicationContext).registerReceiver();

       // 启用扬声器
       enableSpeakerphone(applicationContext);
   }

   private static void enableSpeakerphone(Context applicationContext) {
        try {
            AudioManager enableAudioManager = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
            // Acts only when the speakerphone is off. It switches to in-communication mode and sets the
            // voice-call stream to its maximum volume.
            if (enableAudioManager != null && !enableAudioManager.isSpeakerphoneOn()) {
                enableAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                enableAudioManager.setSpeakerphoneOn(true);
                int maxStreamVolume = enableAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                enableAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxStreamVolume, 0);
            }
        } catch (Exception e) {
            // Any failure from the audio service is printed and swallowed, so initialize() still
            // completes without the speakerphone change.
            e.printStackTrace();
        }
    }
}
