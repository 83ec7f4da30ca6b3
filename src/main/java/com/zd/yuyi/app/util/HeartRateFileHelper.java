/*
 * Builds file paths for heart rate audio recordings and images under app directories obtained from
 * AppUtils, caching each directory after the first successful lookup. It also hands heart rate
 * entities to AsyncUserSaver.
 */
package com.zd.yuyi.app.util;

import com.zd.yuyi.app.AsyncUserSaver;
import com.zd.yuyi.repository.entity.health.chart.HeartRateEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HeartRateFileHelper {

    private static String audioDir = null;
    private static String imageDir = null;

    private static SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy_MM_dd_-HH_mm_ss", Locale.CHINA);

    private static String buildFileName(String prefix, String suffix, String extension) {
        // The second argument comes first: buildFileName("42", "HR", "jpg") gives HR_42_, then the
        // formatted current time, then .jpg.
        return String.format("%s_%s_%s.%s",
                suffix, prefix, dateFormat.format(new Date()), extension);
    }

    private static String getAudioDir() {
        // A null result is not cached, so the next call looks the directory up again.
        if (audioDir == null) {
            audioDir = AppUtils.getAppDirectory("yuyi/audio");
        }
        return audioDir;
    }

    private static String generateAudioFileName() {
        long timestamp = System.currentTimeMillis();
        // No separator comes before the time: at 1500 ms the name is heart_rate1500.mp3.
        return "heart_rate" + timestamp + ".mp3";
    }

    private static String getImageDir() {
        if (imageDir == null) {
            imageDir = AppUtils.getAppDirectory("yuyi/image");
        }
        return imageDir;
    }

    public static String newAudioFilePath() {
        String audioDir = getAudioDir();
        if (audioDir == null) {
            return null;
        }

        return audioDir + File.separator + generateAudioFileName();
    }

    public static String newImageFilePath(String userId) {
        String imageDir = getImageDir();
        if (imageDir == null) {
            return null;
        }

        return imageDir + File.separator + buildFileName(userId, "HR", "jpg");
    }

    public static void postHeartRate(HeartRateEntity entity) {
        AsyncUserSaver.enqueue(65281, entity);
    }
}
