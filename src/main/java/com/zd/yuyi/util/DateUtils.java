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
}
