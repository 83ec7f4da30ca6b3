/*
 * Captures 44.1 kHz mono 16-bit microphone audio on a background thread, handing each chunk to the
 * listener and to a RateAnalyzer. A one-second Timer polls the analyzer and posts the rate to the
 * listener on the main thread from the fifth tick on. start and stop are synchronized; a null
 * audioRecord means idle. If a read fails, the current recording is cleared and onError is posted.
 */
package com.zd.yuyi.mvp.view.widget.charts.heartrate;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import fetal.heartrate.analysis.RateAnalyzer;
import fetal.heartrate.analysis.AnalyzerMode;
import app.ui.helper.MainThread;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 采集数据
 */
public class HeartRateRecorder {
    private static final int audioSource = MediaRecorder.AudioSource.MIC;
    private static final int sampleRateInHz = 44100;
    private static final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private volatile boolean isRecord = false;
    /**
     * Shared with the recording thread; stop sets it to null, which ends that thread's loop.
     */
    private volatile android.media.AudioRecord audioRecord;
    private int bufferSizeInBytes = 0;
    private short[] audiodatas;
    private Timer timer = null;//定时器
    private boolean caculateFlag = false;
    private RateAnalyzer fhr = null;
    int startCount = 0;
    private OnDataListener mOnDataListener;

    /**
     * Only stops and detaches the record; the recording thread releases it in its finally block.
     */
    private synchronized void closeAndRelease() {
        if (audioRecord != null) {
            isRecord = false;
            audioRecord.stop();//停止录音
            audioRecord = null;
        }
    }

    private void onRecordFailed(AudioRecord record, final OnDataListener listener, final Exception e) {
        synchronized (this) {
            // Skips the cleanup when a newer recording has replaced this one, so it is not torn
            // down.
            if (audioRecord != record) return;
            isRecord = false;
            audioRecord = null;
            cancelTimer();
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                listener.onError(String.valueOf(e.getMessage()));
            }
        });
    }

    private void recording() throws InterruptedException {
        // Fields are copied to locals so a later start that replaces them cannot change this
        // thread's objects.
        AudioRecord record = audioRecord;
        short[] datas = audiodatas;
        RateAnalyzer analyzer = fhr;
        OnDataListener listener = mOnDataListener;
        Log.e("HeartRateRecorder", "recording bufferSizeInBytes =" + bufferSizeInBytes );
        try {
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IllegalStateException("startRecording failed");
            }
            while (isRecord && audioRecord == record) {
                // The same number serves as the short-array length and the read count.
                int readsize = record.read(datas, 0, bufferSizeInBytes);
                if (readsize > 0) {
                    if (readsize != bufferSizeInBytes) {
                        Log.e("HeartRateRecorder", "recording readsize != bufferSizeInBytes");
                    }
                    // A full read passes the shared buffer itself, which the next read overwrites;
                    // a partial read is copied so consumers get only valid samples.
                    short[] read = readsize == datas.length ? datas : Arrays.copyOf(datas, readsize);
                    listener.onRecordData(read, readsize);
                    analyzer.feed(read);
                } else {
                    // No data yet: wait rather than spin.
                    Thread.sleep(100);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            onRecordFailed(record, listener, e);
        } finally {
            synchronized (this) {
                record.release();//释放资源
            }
        }

    }

    void DataFormat() {

    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Capped at 11, so the count stops growing once the rate is being posted.
            if (startCount < 11)
                startCount += 1;
            addDate();
        }
    }

    void addDate() {
        // Ticks start after one second, so the first rate goes out about five seconds after start.
        if (startCount < 5)
            return;

        int heartRate = fhr.getRate();
        showData(heartRate);
    }

    void showData(int heartRate) {
        if (mOnDataListener == null) return;

        MainThread.run(new Runnable() {
            @Override
            public void run() {
                mOnDataListener.onHeartRate(heartRate);
            }
        });
    }

    void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    void initTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new MyTimerTask(), 1000, 1000);
        }
    }

    void creatAudioRecoder(boolean isAdult) {
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // The record's buffer is twice the minimum.
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes * 2);

        if (isAdult)
            fhr = new RateAnalyzer(bufferSizeInBytes, AnalyzerMode.ADULT_MODE);
        else
            fhr = new RateAnalyzer(bufferSizeInBytes, AnalyzerMode.FETUS_MODE);
    }

    public interface OnDataListener {

        void onHeartRate(int bpm);

        void onError(String message);

        void onRecordData(short[] datas,int size);
    }

    public boolean isRecording() {
        return isRecord;
    }

    public synchronized void start(OnDataListener listener, boolean isAdult){
        // A recording in progress makes this a no-op.
        if(audioRecord == null){
            mOnDataListener = listener;
            creatAudioRecoder(isAdult);
            // isRecord and the buffer are set before the thread starts because its loop reads both
            // at once.
            isRecord = true;
            audiodatas = new short[bufferSizeInBytes];
            new Thread() {
                @Override
                public void run() {
                    try {
                        recording();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            DataFormat();
            initTimer();
        }

    }

    public synchronized void stop() {
        closeAndRelease();
        cancelTimer();
    }

}
