package com.zd.yuyi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text of the older program's record screens. */
public class DateUtils {
    /** style 1: the day (yyyy-MM-dd), 2: the time of day (HH:mm); millis since the epoch. */
    public static String formatDate(long millis, int style) {
        String pattern = style == 2 ? "HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Same as formatDate(millis, style): style 1 the day, 2 the time of day. */
    public static String formatTime(long millis, int style) {
        return formatDate(millis, style);
    }

    /** The day (yyyy-MM-dd) of millis. */
    public static String formatDate(long millis) {
        return formatDate(millis, 1);
    }

    public static String formatTimestamp(Long millis) {
        return formatDate(millis, 1);
    }

    /** The day and time of day (yyyy-MM-dd HH:mm). */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** A span of millis as minutes and seconds (mm:ss). */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Same as formatDuration. */
    public static String formatTime(long millis) {
        return formatDuration(millis);
    }

    /** Today (yyyy-MM-dd). */
    public static String getCurrentDate() {
        return formatDate(System.currentTimeMillis(), 1);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** The day (yyyy-MM-dd) of a time in millis since the epoch. */
    public static String formatMillis(long millis) {
        return formatDate(millis, 1);
    }

    /** The day (yyyy-MM-dd) of a date. */
    public static String formatDate(Date date) {
        return formatDate(date.getTime(), 1);
    }

    /** Seconds since the epoch of a text in the pattern, 0 when it does not parse. */
    public static long parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }
}
