package com.zd.yuyi.util;

import com.zd.yuyiapi.bean.HeartRateEntity;

import java.util.List;

/**
 * Whether a heart-rate recording's average lies outside the normal range: 120 to 160 BPM for a
 * fetal heart (the band the heart-rate chart shades), 60 to 100 BPM for an adult. The average is
 * taken in whole beats as the screens show it (142.7 counts as 142).
 */
public class HeartRateChecker {
    public static final int FETAL_MIN = 120;
    public static final int FETAL_MAX = 160;
    public static final int ADULT_MIN = 60;
    public static final int ADULT_MAX = 100;

    public static boolean isAbnormal(HeartRateEntity record) {
        int bpm = (int) record.getAverage();
        if (record.isAdult()) {
            return bpm < ADULT_MIN || bpm > ADULT_MAX;
        }
        return bpm < FETAL_MIN || bpm > FETAL_MAX;
    }

    public static int countAbnormal(List<HeartRateEntity> records) {
        int count = 0;
        for (HeartRateEntity record : records) {
            if (isAbnormal(record)) count++;
        }
        return count;
    }
}
