/*
 * Sends form POSTs to the older API and hands each answer to Volley listeners. recordForm turns a
 * MedicalRecord into parameters through form. postText sends any such map to ApiUrls.base() plus a
 * path on ApiClient's queue. postJson wraps the caller's listener so the body is parsed before it
 * is delivered.
 */
package com.zd.yuyiapi;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The older API's consulting and medical-record requests (ApiClient's getOrderInfo, createDiseaseCard,
 * addRecord, ...): form POSTs under yuyiapi/, tagged with the calling screen. Listeners declared for a
 * JSONObject get the answer parsed (postJson); the others get its text (postText).
 */
final class ConsultApi {
    private ConsultApi() {
    }

    /**
     * Reads keyValues as key, value pairs. A pair whose value is null is dropped, and a trailing
     * key without a value is ignored, so form("a","1","b",null,"c") gives {a=1}. A repeated key
     * keeps its last value.
     */
    static Map<String, String> form(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * Numeric fields pass through String.valueOf, so they are always sent. The text fields
     * (username, mobile, address, head_url, medical_history) are left out when null.
     */
    static Map<String, String> recordForm(com.zd.yuyiapi.bean.MedicalRecord r) {
        return form("id", String.valueOf(r.getId()), "uid", String.valueOf(r.getUid()), "username", r.getUsername(),
                "sex", String.valueOf(r.getSex()), "age", String.valueOf(r.getAge()), "weight", String.valueOf(r.getWeight()),
                "mobile", r.getMobile(), "address", r.getAddress(), "head_url", r.getHead_url(),
                "medical_history", r.getMedical_history(), "show_data", String.valueOf(r.getShow_data()));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static void postText(Context context, String path, final Map<String, String> params,
                         Response.Listener listener, Response.ErrorListener errorListener) {
        // The request body is the caller's params map, returned by getParams and form-encoded by
        // StringRequest.
        StringRequest request = new StringRequest(Request.Method.POST, ApiUrls.base() + path, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Tagging with the context lets everything this screen sent be cancelled together through
        // the queue's cancelAll(tag).
        request.setTag(context);
        ApiClient.queue(context).add(request);
    }

    /** The answer parsed to a JSONObject; a body that is not JSON goes to errorListener. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void postJson(Context context, String path, Map<String, String> params,
                         final Response.Listener listener, final Response.ErrorListener errorListener) {
        postText(context, path, params, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                JSONObject json;
                try {
                    // A body that is not a JSON object, such as plain text or a JSON array, throws
                    // JSONException here.
                    json = new JSONObject(o.toString());
                } catch (JSONException e) {
                    // A parse failure reaches errorListener as a Volley ParseError, just as a
                    // network error would. The return keeps listener from being called.
                    errorListener.onErrorResponse(new ParseError(e));
                    return;
                }
                listener.onResponse(json);
            }
        }, errorListener);
    }
}
