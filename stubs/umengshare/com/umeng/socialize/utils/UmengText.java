// Stand-in for UMeng Share (socialize): com.umeng.socialize.utils.UmengText (the SDK's message texts; only what a_2.java uses).
package com.umeng.socialize.utils;

public class UmengText {
    public static final String CLEAN_CACHE_ERROR = "clean cache error: ";
}
