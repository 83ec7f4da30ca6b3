/*
 * Maps NetworkMonitor's connection type for the given context to a short lowercase name. It reads
 * the active network afresh on every call and does not use the monitor's stored type or its
 * observers.
 */
package com.telteria.video.call.platform;

import android.content.Context;

import com.telteria.video.base.core.NetworkMonitor;

/**
 * The network type named in the device report.
 */
public class NetWorkManager {

    /** "wifi", "ethernet", "4g", "3g", "2g", "bluetooth", "none" or "unknown". */
    public static String getNetWorkType(Context context) {
        // A null context gives "unknown" and never reaches getSystemService.
        if (context == null) {
            return "unknown";
        }
        switch (NetworkMonitor.getConnectionType(context)) {
            case CONNECTION_WIFI:
                return "wifi";
            case CONNECTION_ETHERNET:
                return "ethernet";
            case CONNECTION_4G:
                return "4g";
            case CONNECTION_3G:
                return "3g";
            case CONNECTION_2G:
                return "2g";
            case CONNECTION_BLUETOOTH:
                return "bluetooth";
            case CONNECTION_NONE:
                return "none";
            // Covers CONNECTION_UNKNOWN.
            default:
                return "unknown";
        }
    }
}
