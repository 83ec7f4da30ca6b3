package com.zd.yuyi.repository.memory;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide flags and objects kept in memory only (lost when the process ends), such as
 * "tokenInvalid" and "isTelteriaVideoInited".
 */
public class ObjectProvider {

    private static final ObjectProvider INSTANCE = new ObjectProvider();

    private final ConcurrentHashMap<String, Object> objects = new ConcurrentHashMap<>();

    private ObjectProvider() {
    }

    public static ObjectProvider sharedInstance() {
        return INSTANCE;
    }

    public void set(String key, Object value) {
        if (value == null) {
            objects.remove(key);
        } else {
            objects.put(key, value);
        }
    }

    /**
     * null when nothing was set under this key.
     */
    public Object get(String key) {
        return objects.get(key);
    }
}
