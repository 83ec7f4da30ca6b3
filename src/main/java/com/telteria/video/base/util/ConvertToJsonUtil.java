package com.telteria.video.base.util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns stream attributes into a JSON object for signaling messages. A null map gives an empty
 * object.
 */
public class ConvertToJsonUtil {

    public static JSONObject convertToJson(Map<String, String> map) {
        JSONObject object = new JSONObject();
        if (map == null) {
            return object;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                object.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                // A null key is skipped.
            }
        }
        return object;
    }
}
