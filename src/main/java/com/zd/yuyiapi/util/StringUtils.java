/*
 * Null-tolerant string checks: null counts as both empty and blank, and contains is false when
 * either argument is null.
 */
package com.zd.yuyiapi.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }
}
