/*
 * Refreshes the stored account of the signed-in user from the server. onHandleIntent reads the
 * user through UserManager and requests that account by its id. It acts only on an answer whose
 * code reads "101" and which carries a data object: that object is parsed by UserParser and saved
 * through the same UserManager.
 */
package com.zd.yuyi.service;

import android.app.IntentService;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.UserParser;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started hourly by ServiceScheduler with action com.zd.yuyi.service.action.OWNDATA: fetches the
 * signed-in user's account from the older API and keeps it as the device's user.
 */
public class YuYiOwnService extends IntentService {
    public static final String ACTION = "com.zd.yuyi.service.action.OWNDATA";

    public YuYiOwnService() {
        super("YuYiOwnService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) return;
        final UserManager userManager = new UserManager(this);
        User user = userManager.getUser();
        // With no user, or an id of 0 or below, there is nothing to refresh.
        if (user == null || user.getId() <= 0) return;
        ApiClient.getUser(getApplicationContext(), String.valueOf(user.getId()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject(ApiKeys.DATA);
                    // Any other code, or a missing data object, leaves the stored user as it was.
                    // optString turns a numeric 101 into "101" too, and turns a missing code into
                    // an empty string, which fails the check.
                    if ("101".equals(json.optString(ApiKeys.CODE)) && data != null) {
                        userManager.saveUser(UserParser.parse(data));
                    }
                } catch (JSONException e) {
                    // Unparsable JSON only prints a stack trace and keeps the stored user.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // kept as it was; the next hourly start tries again
            }
        });
    }
}
