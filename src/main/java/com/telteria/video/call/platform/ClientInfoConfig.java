/*
 * Constants fixed when the class loads: the SDK's name and version, plus the OS release, brand and
 * model taken from Build.
 */
package com.telteria.video.call.platform;

import android.os.Build;

import com.telteria.video.call.Version;

/**
 * Client description sent with the signaling connect request.
 */
public class ClientInfoConfig {

    public static final String SDK = "telteria-video-call-android";

    public static final String SDKVERSION = Version.CODE;

    public static final String OS = "Android";

    public static final String OSVERSION = Build.VERSION.RELEASE;

    public static final String BRAND = Build.BRAND;

    public static final String MODEL = Build.MODEL;
}
