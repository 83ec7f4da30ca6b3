/*
 * Plays an incoming-call ringtone from a raw resource, or vibrates, depending on the device ringer
 * mode, and stops either one on request. The MediaPlayer, Vibrator and descriptor are static, so
 * every instance shares them. getInstance hands out one instance held only by a weak reference and
 * recreates it once it is collected. startRinging relies on playRingtone having built and prepared
 * the player before it loops and starts it.
 */
package com.zd.yuyi.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.zd.yuyi.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class RingtonePlayer {

    /**
     * Set to null when playback completes, errors or fails to load, or when stopRingtone stops it,
     * so null means there is nothing to stop.
     */
    private static MediaPlayer player;
    private static Vibrator vibrator;
    private static WeakReference<RingtonePlayer> instance;
    private static AssetFileDescriptor descriptor;

    private RingtonePlayer(Context context) {
        context.getApplicationContext();
    }

    /**
     * Starts looping playback on the player already prepared by playRingtone.
     */
    public void startRinging(Activity activity) {
        playRingtone(activity);
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    /**
     * Routes both the activity's volume keys and the player to the voice-call stream, and does
     * nothing if either one is null.
     */
    public void configureAudioStream(Activity activity) {
        if (player != null && activity != null) {
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
    }

    /**
     * Returns a fresh instance if none exists or the previous one was garbage-collected; because
     * the player is static, a new instance can still stop a ringtone started through an old one.
     */
    public static RingtonePlayer getInstance(Context context) {
        if (instance == null || instance.get() == null) {
            instance = new WeakReference<RingtonePlayer>(new RingtonePlayer(context));
        }
        return instance.get();
    }

    /**
     * In silent mode it does nothing and in vibrate mode it only vibrates, so neither mode creates
     * a new player for startRinging to start.
     */
    public void playRingtone(Activity activity) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        final int ringerMode = audioManager.getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            vibrate(activity);
            return;
        }
        // A new player replaces the static field on each call, and both listeners release it and
        // clear the field when playback ends or errors.
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                player = null;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.release();
                player = null;
                return true;
            }
        });
        // 从rawres文件夹中获取铃声
        descriptor = activity.getResources().openRawResourceFd(R.raw.come);
        try {
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // Sets half volume on both channels, then configureAudioStream moves the player to the
            // voice-call stream, which must happen before prepare.
            player.setVolume(0.5f, 0.5f);
            configureAudioStream(activity);
            player.prepare();
        } catch (IOException e) {
            player = null;
        }
    }

    private void vibrate(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Waits 1000 ms, then vibrates for 1400 ms; repeat index 0 loops this pattern until
        // stopRingtone calls cancel.
        long[] pattern = {1000, 1400};
        vibrator.vibrate(pattern, 0);
    }

    /**
     * Cancels vibration whenever a vibrator has been obtained, but stops and releases the player
     * only while it is playing.
     */
    public void stopRingtone() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }
    }

}
