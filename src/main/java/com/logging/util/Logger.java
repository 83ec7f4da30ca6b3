package com.logging.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The app's static logger (the older program imported it under several package names). Messages
 * go to logcat while debug mode is on; the file forms append one line to a file.
 */
public final class Logger {
    private static final String TAG = "YUYI";
    private static boolean debugMode = true;

    private Logger() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (debugMode) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(TAG, msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (debugMode) Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (debugMode) Log.d(tag, String.valueOf(msg));
    }

    /** Appends "tag: msg" as one line to dir/fileName. */
    public static void log(String tag, File dir, String fileName, String msg) {
        if (dir == null) return;
        try (FileWriter out = new FileWriter(new File(dir, fileName), true)) {
            out.write(tag + ": " + msg + "\n");
        } catch (IOException ex) {
            Log.e(TAG, "log file " + fileName + ": " + ex);
        }
    }

    public static void writeToFile(String tag, File dir, String fileName, String msg) {
        log(tag, dir, fileName, msg);
    }

    public static void writeFile(String tag, File dir, String fileName, String msg) {
        log(tag, dir, fileName, msg);
    }
}
