package com.zd.yuyi.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * The older program's SMS code: the app makes the code, the SMS gateway (yuyiapi/sms/send) sends it to
 * the phone; the code sent last to each phone is kept here for InputValidator to compare with what the
 * user types, for CODE_LIFETIME_MS.
 */
public class SmsApi {
    public static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Long> sentAt = new HashMap<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void sendVerifyCode(Context context, final String phone, final int code, final String sign,
                                      Response.Listener listener, Response.ErrorListener errorListener) {
        synchronized (codes) {
            codes.put(phone, String.valueOf(code));
            sentAt.put(phone, System.currentTimeMillis());
        }
        StringRequest request = new StringRequest(Request.Method.POST, ApiUrls.base() + "sms/send", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                params.put("code", String.valueOf(code));
                if (sign != null) params.put("sign", sign);
                return params;
            }
        };
        request.setTag(context);
        ApiClient.queue(context).add(request);
    }

    /** The live code last sent to phone, or null. */
    public static String sentCode(String phone) {
        synchronized (codes) {
            Long at = sentAt.get(phone);
            if (at == null || System.currentTimeMillis() - at > CODE_LIFETIME_MS) return null;
            return codes.get(phone);
        }
    }
}
