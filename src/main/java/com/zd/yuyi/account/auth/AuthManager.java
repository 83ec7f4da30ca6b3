package com.zd.yuyi.account.auth;

import android.content.Context;

import com.google.gson.Gson;
import com.zd.yuyi.bean.user.Auth;

/** Keeps the way the user last signed in (the two callers name it save and saveAuth). */
public class AuthManager {
    private static final String PREFS = "yuyi_auth";

    public static void save(Context context, Auth auth) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("auth", new Gson().toJson(auth)).apply();
    }

    public static void saveAuth(Context context, Auth auth) {
        save(context, auth);
    }

    public static Auth get(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("auth", null);
        return json == null ? null : new Gson().fromJson(json, Auth.class);
    }
}
