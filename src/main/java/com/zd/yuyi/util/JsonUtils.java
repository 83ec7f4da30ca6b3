/*
 * Wraps one shared Gson for turning string maps into JSON and JSON back into maps or classes.
 */
package com.zd.yuyi.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Gson helpers of the older program. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Map<String, String> map) {
        return GSON.toJson(map);
    }

    public static Map<String, Object> toMap(String json) {
        // An Object-valued map gets JSON numbers as Double, so 3 comes back as 3.0.
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
