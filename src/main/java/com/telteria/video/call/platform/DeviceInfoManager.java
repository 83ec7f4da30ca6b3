package com.telteria.video.call.platform;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.telteria.video.base.core.VideoContext;

/**
 * Device facts for the device report.
 */
public class DeviceInfoManager {

    /** The Android id of this device, or "" before the SDK is initialized. */
    public static String getUniqueId() {
        Context context = VideoContext.getInstance().getAndroidContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOS() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
