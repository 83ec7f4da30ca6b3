// Stand-in for UMeng Share (socialize): com.umeng.socialize.a.b.c_2 (the SDK's own obfuscated name of its cache-path holder; only what a_2.java uses).
package com.umeng.socialize.a.b;

public class c_2 {
    /** The share cache directory, ending with a separator; set by a_2.a(). */
    public static String d;
}
