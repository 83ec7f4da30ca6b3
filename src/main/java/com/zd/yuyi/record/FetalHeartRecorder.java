package com.zd.yuyi.record;

import com.zd.yuyi.core.init.AppInitializer;
import com.zd.yuyi.mvp.view.widget.charts.heartrate.NewMp3Encoder;
import com.zd.yuyiapi.bean.HeartRateEntity;
import com.zd.yuyiapi.dao.HeartRateDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One heart-rate recording of a patient: the sound goes to a file in the app's folder (through the
 * main program's NewMp3Encoder) and the rate of each second to a list; save stores it once it is
 * longer than MIN_DURATION seconds.
 */
public class FetalHeartRecorder {
    /** A recording must be longer than this many seconds (rates) to be saved. */
    public static final int MIN_DURATION = 10;
    /** Stars shown while recording: one goes out for each two of the first MIN_DURATION seconds. */
    private static final int STARS = 5;

    private final HeartRateEntity record = new HeartRateEntity();
    private final List<Integer> rates = new ArrayList<Integer>();
    private final NewMp3Encoder encoder;
    private boolean saved;

    public FetalHeartRecorder(int patientId, boolean adultMode) {
        record.setUid(patientId);
        record.setAdult(adultMode);
        record.setTimestamp(System.currentTimeMillis() / 1000);
        File dir = new File(AppInitializer.getAppDirectory());
        dir.mkdirs();
        record.setFilePath(new File(dir, "FH_" + patientId + "_" + record.getTimestamp() + ".mp3").getPath());
        encoder = new NewMp3Encoder(record.getFilePath());
    }

    /** A block of sound (the reading thread's buffer, used before it returns). */
    public synchronized void addWave(short[] wave, int numOfSamples) {
        if (saved) return;
        encoder.encode(numOfSamples == wave.length ? wave : Arrays.copyOf(wave, numOfSamples));
    }

    /** The rate of the next second. */
    public synchronized void addHeartRate(int rate) {
        rates.add(rate);
    }

    /** Seconds recorded so far. */
    public synchronized int getDuration() {
        return rates.size();
    }

    public synchronized int getLeftStars() {
        return Math.max(0, STARS - getDuration() * STARS / MIN_DURATION);
    }

    /**
     * Stores the recording (rates, their average over the seconds with a beat, the sound file)
     * and gives it its id; false, keeping on recording, while it is MIN_DURATION seconds or shorter.
     */
    public synchronized boolean save(HeartRateDao dao) {
        if (getDuration() <= MIN_DURATION) return false;
        saved = true;
        encoder.flush();
        StringBuilder values = new StringBuilder();
        int sum = 0;
        int heard = 0;
        for (int rate : rates) {
            if (values.length() > 0) values.append(',');
            values.append(rate);
            if (rate > 0) {
                sum += rate;
                heard++;
            }
        }
        record.setValues(values.toString());
        record.setDuration(rates.size());
        record.setAverage(heard == 0 ? 0 : (float) sum / heard);
        dao.insert(record);
        return true;
    }

    public HeartRateEntity getRecord() {
        return record;
    }
}
