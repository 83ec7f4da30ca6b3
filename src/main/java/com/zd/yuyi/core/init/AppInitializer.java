package com.zd.yuyi.core.init;

import android.os.Environment;

import java.io.File;

/** Start-up work of the older program: the app's own folder on the device's storage. */
public class AppInitializer {
    private static final String APP_DIR = "yuyi";

    public static void init() {
        File dir = new File(getAppDirectory());
        if (!dir.exists()) dir.mkdirs();
    }

    public static String getAppDirectory() {
        return Environment.getExternalStorageDirectory() + File.separator + APP_DIR;
    }
}
