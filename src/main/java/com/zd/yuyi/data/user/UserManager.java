package com.zd.yuyi.data.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyiapi.ApiConstants;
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

    /** The signed-in account or another user saved on the device (a friend's data), by id. */
    public User getUserById(int id) {
        User user = getUser();
        if (user != null && user.getId() == id) return user;
        String json = prefs.getString(KEY_USER + id, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public boolean isLoggedIn() {
        User user = getUser();
        return user != null && user.getId() > 0;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Keeps the user by id; it becomes the signed-in account unless another account signed in within
     * the last 20 days (the splash screen's rule) is kept: a friend's data does not sign the friend in.
     */
    public void saveUser(User user) {
        String json = new Gson().toJson(user);
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_USER + user.getId(), json);
        User current = getUser();
        long since = System.currentTimeMillis() / 1000 - PreferenceStore.getInstance().getLong(ApiConstants.KEY_LAST_LOGIN_TIME, 0);
        if (current == null || current.getId() == user.getId() || current.getId() == 0 || since > 1728000) {
            editor.putString(KEY_USER, json);
        }
        editor.apply();
    }

    public void clearUser() {
        prefs.edit().remove(KEY_USER).apply();
    }

    public void logout() {
        clearUser();
    }
}
