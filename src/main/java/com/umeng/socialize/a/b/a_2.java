/*
 * Picks the cache directory, using external storage if it reports a path and the data directory
 * otherwise, stores it in c_2.d and creates it if missing. It then trims that directory when the
 * files hold any bytes and free external space is under 40 MB. Files are deleted oldest first,
 * with free space rechecked after each deletion, until at least 40 MB is free or every file is
 * gone. b() does the same as a().
 */
package com.umeng.socialize.a.b;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.UmengText;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class a_2 {
    
    public static void a() {
        if (Environment.getExternalStorageDirectory() != null && !TextUtils.isEmpty(Environment.getExternalStorageDirectory().getPath())) {
            c_2.d = Environment.getExternalStorageDirectory().getPath() + File.separator+ "umeng_cache" + File.separator;
        } else {
            c_2.d = Environment.getDataDirectory().getPath() + File.separator+ "umeng_cache" + File.separator;
        }
        File cacheDir = new File(c_2.d);
        if (!cacheDir.exists()) {
            // mkdir() creates only the last directory level and its result is unchecked; if it
            // fails, listFiles() returns null and the cleanup below returns early.
            cacheDir.mkdir();
        }
        try {
            // Errors from cleanup are logged, not thrown, so the path in c_2.d stays set even if
            // trimming fails.
            a(c_2.d);
        } catch (Exception e) {
            Log.um(UmengText.CLEAN_CACHE_ERROR + e.toString());
        }
    }
    
    public static void b() {
        a();
    }
    
    // Available space on external storage, in MB
    private static int c() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Block count and block size are multiplied as doubles, so large volumes cannot overflow
        // int arithmetic.
        double availableBlocks = statFs.getAvailableBlocks();
        double blockSize = statFs.getBlockSize();
        return (int) (availableBlocks * blockSize / 1048576.0D);
    }
    
    private static void a(String directory) {
        File dir = new File(directory);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        int totalSize = 0;
        for (int i = 0; i < files.length; i++) {
            totalSize += files[i].length();
        }
        
        if (totalSize > 0 && 40 > c()) { 
            int count = files.length; 
            Arrays.sort(files, new b_2());
            // Example: if the directory is on external storage with 35 MB free, deleting a 6 MB
            // oldest file brings free space to 41 MB and the loop stops.
            for (int i = 0; i < count && 40 > c(); i++) {
                files[i].delete();
            }
        }
    }

    // Orders files by last-modified time, oldest first
    private static class b_2 implements Comparator<File> {
        public int a(File lhs, File rhs) {
            if (lhs.lastModified() > rhs.lastModified()) {
                return 1;
            } else if (lhs.lastModified() == rhs.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
        
        @Override
        public int compare(File lhs, File rhs) {
            return a(lhs, rhs);
        }
    }
    
}
