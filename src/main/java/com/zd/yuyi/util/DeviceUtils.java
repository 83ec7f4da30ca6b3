package com.zd.yuyi.util;

import android.app.Activity;
import android.provider.Settings;

/** Small device and number helpers of the older program. */
public class DeviceUtils {
    /** The device's Android id, sent with feedback so the server can tell devices apart. */
    public static String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Seconds as mm:ss. */
    public static String formatSeconds(long seconds) {
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The number in the text, or 0 when there is none. */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
