/*
 * Builds a form from the record's fields, with the picture and the recording file encoded as
 * single-line Base64, and posts it through ApiClient.uploadHeartRate. The answer arrives on a
 * Volley listener. When its code is "101", the fid under data is put on the record and the record
 * is updated through HeartRateDao. Any other code, an answer that cannot be parsed, or a network
 * error is only logged, and the stored record stays as it was.
 */
package com.zd.yuyi.helper;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.bean.HeartRateEntity;
import com.zd.yuyiapi.dao.HeartRateDao;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a stored heart-rate recording with its chart picture and sound; the id the server gives
 * it (fid, the address of its shared page) is written to the stored record.
 */
public class RecordUploader {
    private static final String TAG = "RecordUploader";

    public static void upload(final Context context, final HeartRateEntity record, byte[] image, int userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(userId));
        params.put("timestamp", String.valueOf(record.getTimestamp()));
        params.put("duration", String.valueOf(record.getDuration()));
        params.put("average", String.valueOf(record.getAverage()));
        params.put("adult", record.isAdult() ? "1" : "0");
        // A record without values is sent with an empty rates field rather than the text "null".
        params.put("rates", record.getValues() == null ? "" : record.getValues());
        params.put("image", Base64.encodeToString(image, Base64.NO_WRAP));
        // A missing or unreadable recording is sent as an empty voice field, since readFile then
        // returns no bytes.
        params.put("voice", Base64.encodeToString(readFile(record.getFilePath()), Base64.NO_WRAP));
        ApiClient.uploadHeartRate(context, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if ("101".equals(json.optString("code"))) {
                        record.setFid(json.getJSONObject("data").getString("fid"));
                        new HeartRateDao(context).update(record);
                    } else {
                        Log.w(TAG, "upload refused: " + json.optString("message"));
                    }
                } catch (Exception e) {
                    Log.w(TAG, "upload answer: " + response, e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "upload failed", error);
            }
        });
    }

    /** The file's bytes; none when it cannot be read. */
    private static byte[] readFile(String path) {
        if (path == null) return new byte[0];
        File file = new File(path);
        // The buffer is sized from the file's length before reading. The loop repeats read because
        // one call may return fewer bytes than asked, and it stops early at end of stream, leaving
        // the rest of the buffer zero-filled.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
