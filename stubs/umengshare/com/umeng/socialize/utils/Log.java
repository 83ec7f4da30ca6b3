// Stand-in for UMeng Share (socialize): com.umeng.socialize.utils.Log (the SDK's own log; only what a_2.java calls).
package com.umeng.socialize.utils;

public class Log {
    private static final String TAG = "umengsocial";

    public static void um(String message) {
        android.util.Log.i(TAG, message);
    }
}
