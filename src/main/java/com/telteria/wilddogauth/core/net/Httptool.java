/*
 * Static helpers that turn a parameter map into an OkHttp request and report the outcome through a
 * TelteriaValueCallback. get and postWithPayload enqueue their call and answer later on OkHttp's
 * thread. delete executes on the calling thread and blocks it. Each call builds a fresh
 * OkHttpClient. Transport errors are reported with the code 789, and HTTP errors with the response
 * status.
 */
package com.telteria.wilddogauth.core.net;

import com.telteria.wilddogauth.core.callback.TelteriaValueCallback;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Httptool {

    /**
     * param must not be null, because entrySet is called on it. Keys are appended as-is and values
     * are URL-encoded, so {a:"x y", b:1} produces "?a=x+y&b=1", in the map's iteration order.
     */
    public static void get(String url, Map param, final TelteriaValueCallback<JSONObject> callback) {
        OkHttpClient okHttpClient=new OkHttpClient();
        StringBuffer sb = new StringBuffer();
        Iterator it = param.entrySet().iterator();
        if(param.size()>0)
            sb.append("?");
        while (it.hasNext()) {
            Map.Entry en = (Map.Entry) it.next();
            sb.append(en.getKey().toString() + "=" + encodeValue(en.getValue().toString())+"&");
        }
        // This strips the trailing '&'. For an empty map the buffer stays empty and the URL is
        // used unchanged.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length()-1);
        }
        Request.Builder requestBuilder=new Request.Builder();
        requestBuilder.url(url+sb.toString());
        requestBuilder.get();
        //可以省略，默认是GET请求
        Call call = okHttpClient.newCall(requestBuilder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 789 separates a transport failure (no response at all) from an HTTP status code.
                callback.onFailed(789,e.toString());
            }

            @Override
            public void onResponse(Call call,Response response) throws IOException {

                // A 2xx body must parse as a JSON object. An array or non-JSON text goes to
                // onFailed with the HTTP status instead.
                if (response.isSuccessful()) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(response.body().string());
                        callback.onSuccess(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailed(response.code(), e.toString());
                    }

                }else {
                    callback.onFailed(response.code(),response.toString());
                    response.close();
                }
            }
        });
    }

    /**
     * call.execute blocks until the server answers. The callback may be null here, unlike in get
     * and postWithPayload.
     */
    public static void delete(String url, Map param, TelteriaValueCallback<String> callback) {
        OkHttpClient okHttpClient=new OkHttpClient();
        StringBuffer sb = new StringBuffer();
        Iterator it = param.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry en = (Map.Entry) it.next();
            sb.append(en.getKey().toString() + "=" + encodeValue(en.getValue().toString())+"&");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length()-1);
        }
        Request.Builder requestBuilder=new Request.Builder();
        // "?" is always added, so an empty map leaves the URL ending in "?".
        requestBuilder.url(url+"?"+sb.toString());
        requestBuilder.delete();
        Call call = okHttpClient.newCall(requestBuilder.build());
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                if  ( callback!= null) {
                    callback.onSuccess(response.body().string());
                }
            }else {
                if (callback != null) {
                    // On an HTTP error this passes the raw body text, not the response description
                    // that get uses.
                    callback.onFailed(response.code(),response.body().string());
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed(789, e.toString());
            }
        }
    }

    private static String encodeValue(String value) {
        try {
            // The Java platform must support UTF-8, so the catch below is not reached in practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Builds the JSON object text by hand from the map. For example, {name:"a", ids:"[1,2]",
     * x:null} becomes {"name":"a","ids":[1,2],"x":""}. Keys are quoted with JSONObject.quote, and
     * so are values except those treated as arrays.
     */
    public static void postWithPayload(String url, Map<String, ?> param, final TelteriaValueCallback<JSONObject> callback) {

        OkHttpClient okHttpClient=new OkHttpClient();

        StringBuffer sb = new StringBuffer();
        RequestBody body;
        sb.append("");
        Iterator it = param.entrySet().iterator();
        // Both tests reduce to "map is non-empty". An empty map leaves sb empty.
        if(param.size()!=0&&param.size()>=1) {
            sb.append("{");
            while (it.hasNext()) {
                Map.Entry en = (Map.Entry) it.next();
                // A null value is sent as an empty JSON string, not as JSON null.
                if( en.getValue()!=null ) {
                    // values starting with "[" are inserted as raw JSON arrays
                    if ( (en.getValue().toString()).startsWith("[")) {
                        sb.append(JSONObject.quote(en.getKey().toString()) + ":" + en.getValue().toString() + ",");
                    }else {
                        sb.append(JSONObject.quote(en.getKey().toString()) + ":" + JSONObject.quote(en.getValue().toString()) + ",");
                    }
                }else  sb.append(JSONObject.quote(en.getKey().toString()) + ":\"\",");

            }
            // This removes the trailing comma. A length above 1 means at least one entry was
            // appended after "{".
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length()-1);
            }
            sb.append("}");
        }
        if(sb.length() > 0 ){
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sb.toString());
        }
        else {
            // Reached only for an empty map, so the server still receives a valid empty JSON
            // object.
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
        }
        Request.Builder requestBuilder=new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(body);
        Call call = okHttpClient.newCall(requestBuilder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e);
                e.printStackTrace();
                // getMessage may be null for some IOExceptions.
                callback.onFailed(789, e.getMessage());
            }

            @Override
            public void onResponse(Call call,Response response) throws IOException {
                if (response.isSuccessful()) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(response.body().string());
                        // An HTTP success whose body has a non-zero "errcode" is still a failure.
                        // A body without "errcode" reads as 0 through optInt, so it counts as
                        // success.
                        if (json.optInt("errcode") != 0) {
                            callback.onFailed(json.optInt("errcode"), json.optString("message"));
                        }else {
                            callback.onSuccess(json);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailed(response.code(), e.toString());
                    }
                }else{
                    callback.onFailed(response.code(), response.toString());
                    response.close();
                }
            }
        });
    }

}
