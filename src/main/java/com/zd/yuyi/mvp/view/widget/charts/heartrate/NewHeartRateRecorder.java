/*
 * Records 16-bit mono microphone audio at 44.1 kHz, passes each chunk to RateAnalyzer for a rate
 * estimate and to NewMp3Encoder for the file, and reports a one-second average rate through
 * RxJava. start returns an Observable whose subscription runs the blocking read loop in recording
 * on a new thread. When the stream ends or is disposed, the loop stops, the AudioRecord is
 * released and the MP3 is flushed and closed. The read loop and the per-second timer share
 * mTotalValue, mCount and needReset: the loop adds up rates, and the timer emits the average and
 * asks the loop to reset.
 */
package com.zd.yuyi.mvp.view.widget.charts.heartrate;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import fetal.heartrate.analysis.AnalyzerMode;
import fetal.heartrate.analysis.RateAnalyzer;

import com.zd.yuyi.repository.net.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class NewHeartRateRecorder {

    /**
     * Minimum size reported by AudioRecord; also used as the sample count for each read and for
     * the analyzer.
     */
    private int bufferSizeInBytes = 0;
    private AudioRecord audioRecord;
    /**
     * Volatile because the read loop, the timer thread and the cleanup actions run on different
     * threads.
     */
    private volatile boolean isRecording;

    private String mAudioPath;

    private RateAnalyzer analyzer = null;
    private NewMp3Encoder mMp3Encoder;

    /**
     * Sum and count of positive rates since the last report; the loop writes them and the timer
     * reads them.
     */
    private int mTotalValue = 0;
    private int mCount = 0;
    /**
     * The timer sets this after each report; the loop clears the sum and count before adding the
     * next rate, so the reset happens on the loop thread.
     */
    private boolean needReset = false;

    private final static int audioSource = MediaRecorder.AudioSource.MIC;
    private final static int sampleRateInHz = 44100;
    private final static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private final static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private NewHeartRateRecorder() {
    }

    public static NewHeartRateRecorder prepare(String audioPath) {
        NewHeartRateRecorder recorder = new NewHeartRateRecorder();
        recorder.init(audioPath);
        return recorder;
    }

    /**
     * Stores the path so the no-argument init can rebuild everything after a release.
     */
    public void init(String audioPath) {
        mAudioPath = audioPath;
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        analyzer = new RateAnalyzer(bufferSizeInBytes, AnalyzerMode.FETUS_MODE);
        mMp3Encoder = new NewMp3Encoder(mAudioPath);
    }

    /**
     * Releases the microphone without flushing the encoder; a later start rebuilds both through
     * init().
     */
    public void release() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    public Observable<Result<HeartRateRecordResult>> start() {
        // After a release, the recorder, analyzer and encoder are rebuilt from the stored path.
        if (audioRecord == null) {
            init();
        }
        return Observable.create(new ObservableOnSubscribe<Result<HeartRateRecordResult>>() {

            @Override
            public void subscribe(final ObservableEmitter<Result<HeartRateRecordResult>> e) throws Exception {
                recording(e);
            }
        }).subscribeOn(Schedulers.newThread())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Result<HeartRateRecordResult>>>() {
                    @Override
                    public ObservableSource<? extends Result<HeartRateRecordResult>> apply(Throwable throwable) throws Exception {
                        return Observable.just(new Result<HeartRateRecordResult>(throwable))
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on termination; the isRecording check skips cleanup that the
                        // dispose action has already done. Clearing isRecording ends the read
                        // loop.
                        if (audioRecord != null && isRecording) {
                            isRecording = false;
                            audioRecord.stop();
                            audioRecord.release();
                            audioRecord = null;
                            // Same lock the loop holds while encoding, so the flush never overlaps
                            // an encode.
                            synchronized (mMp3Encoder) {
                                mMp3Encoder.flush();
                            }
                        }
                    }
                }).doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Same cleanup when the subscriber disposes.
                        if (audioRecord != null && isRecording) {
                            isRecording = false;
                            audioRecord.stop();
                            audioRecord.release();
                            audioRecord = null;
                            synchronized (mMp3Encoder) {
                                mMp3Encoder.flush();
                            }
                        }
                    }
                });
    }

    private void recording(final ObservableEmitter<Result<HeartRateRecordResult>> emitter) {
        // Holds bufferSizeInBytes shorts, and each read asks for that many samples.
        short[] audioData = new short[bufferSizeInBytes];
        // Local copy, because the cleanup actions set the field to null while the loop is still
        // using the recorder.
        final AudioRecord record = audioRecord;
        try {
            record.startRecording();
        } catch (RuntimeException ex) {
            // If recording cannot start, the recorder is released and the file closed; any flush
            // error is ignored so that the original exception is the one rethrown.
            record.release();
            audioRecord = null;
            try {
                mMp3Encoder.flush();
            } catch (Exception ignored) {
            }
            throw ex;
        }
        isRecording = true;
        boolean isStarted = true;
        Disposable disposable = null;
        // Blocks in read until a cleanup action clears isRecording; reads that return zero or an
        // error code are skipped.
        while (isRecording) {
            int bufferReadResult = record.read(audioData, 0, bufferSizeInBytes);
            if (bufferReadResult > 0) {
                short[] data = Arrays.copyOf(audioData, bufferReadResult);
                analyzer.feed(data);
                synchronized (mMp3Encoder) {
                    // Checked again under the lock so nothing is encoded after the cleanup has
                    // flushed.
                    if (isRecording) {
                        mMp3Encoder.encode(data);
                    }
                }
                if (needReset) {
                    mTotalValue = 0;
                    mCount = 0;
                    needReset = false;
                }
                int rate = analyzer.getRate();
                // Zero or negative estimates are not counted in the average.
                if (rate > 0) {
                    mTotalValue += rate;
                    ++mCount;
                }
                // The timer starts once, after the first successful read.
                if (isStarted) {
                    // 每秒上报一次平均心率
                    disposable = Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (isRecording) {
                                // Avoids dividing by zero, which gives an average of 0 when no
                                // rate was counted; rates 140, 142 and 144 give 426 / 3 = 142.
                                if (mCount == 0) {
                                    mCount = 1;
                                }
                                int rate = mTotalValue / mCount;
                                Log.e("rate", "rate: " + rate);
                                emitter.onNext(new Result<NewHeartRateRecorder.HeartRateRecordResult>(200, "", new HeartRateRecordResult(aLong, rate)));
                                needReset = true;
                            }
                        }
                    });
                    isStarted = false;
                }
            }
        }
        // Stops the timer once the loop has ended.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void init() {
        // Without a stored path nothing is rebuilt.
        if (mAudioPath == null) {
            return;
        }
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        analyzer = new RateAnalyzer(bufferSizeInBytes, AnalyzerMode.FETUS_MODE);
        mMp3Encoder = new NewMp3Encoder(mAudioPath);
    }

    /**
     * One report: seconds since the timer started and the average rate over that second.
     */
    public static class HeartRateRecordResult {
        private long duration;//时长，秒
        private int rate;

        public HeartRateRecordResult(long duration, int rate) {
            this.duration = duration;
            this.rate = rate;
        }

        public long getDuration() {
            return duration;
        }

        public int getRate() {
            return rate;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }
    }
}
