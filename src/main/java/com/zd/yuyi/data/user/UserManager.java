package com.zd.yuyi.data.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zd.yuyiapi.bean.User;

/** The older program's signed-in account, kept on the device (one class for the ten package names its callers used). */
public class UserManager {
    private static final String PREFS = "yuyi_user";
    private static final String KEY_USER = "user";
    private final SharedPreferences prefs;

    public UserManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public User getUser() {
        String json = prefs.getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public User getCurrentUser() {
        return getUser();
    }

    public User getUserById(int id) {
        User user = getUser();
        return user != null && user.getId() == id ? user : null;
    }

    public boolean isLoggedIn() {
        User user = getUser();
        return user != null && user.getId() > 0;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public void saveUser(User user) {
        prefs.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public void clearUser() {
        prefs.edit().remove(KEY_USER).apply();
    }

    public void logout() {
        clearUser();
    }
}
