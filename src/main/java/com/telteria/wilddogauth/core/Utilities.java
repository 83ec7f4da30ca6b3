package com.telteria.wilddogauth.core;

import android.text.TextUtils;

import java.util.Map;

/**
 * Argument checks and typed map look-ups.
 */
public class Utilities {

    /** The value under key when it has the given type, else null. */
    public static <T> T getOrNull(Map<String, Object> map, String key, Class<T> type) {
        if (map == null) {
            return null;
        }
        Object value = map.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** Throws NullPointerException for a null reference. */
    public static <T> T validationObjectRefrence(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** Returns the string, or throws IllegalArgumentException when it is null or empty. */
    public static String validationStringEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
