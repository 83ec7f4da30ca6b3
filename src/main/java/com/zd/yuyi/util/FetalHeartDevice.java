package com.zd.yuyi.util;

import com.zd.yuyi.mvp.view.widget.charts.heartrate.HeartRateRecorder;

/**
 * The fetal doppler on the headset jack, heard through the device's audio input: the main
 * program's HeartRateRecorder reads the sound (44100 Hz mono PCM) and analyses its rate. The
 * listener gets every block of sound (on the reading thread) and, about five seconds after
 * connecting, one rate a second (on the main thread; 0 while no beat is heard).
 */
public class FetalHeartDevice {

    public interface Listener {
        void onWave(short[] wave, int numOfSamples);

        void onMessage(String text);

        void onHeartRate(int rate);
    }

    private HeartRateRecorder recorder;

    /** Starts listening (fetal rates, or adult ones when adultMode); does nothing while connected. */
    public void connect(final Listener listener, boolean adultMode) {
        if (isConnected()) return;
        recorder = new HeartRateRecorder();
        recorder.start(new HeartRateRecorder.OnDataListener() {
            @Override
            public void onHeartRate(int bpm) {
                listener.onHeartRate(bpm);
            }

            @Override
            public void onError(String message) {
                listener.onMessage(message);
            }

            @Override
            public void onRecordData(short[] datas, int size) {
                listener.onWave(datas, size);
            }
        }, adultMode);
    }

    public boolean isConnected() {
        return recorder != null && recorder.isRecording();
    }

    public void disconnect() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }
}
