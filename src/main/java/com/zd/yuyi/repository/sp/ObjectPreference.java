/*
 * Stores booleans and Gson-serialized objects in one private SharedPreferences file named after
 * this class. Objects are keyed by their class name, so there is one stored instance per class,
 * and a later save replaces it; apply() writes to disk in the background.
 */
package com.zd.yuyi.repository.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 *
 * 操作SharedPreferences
 */

public class ObjectPreference {

    private static final String PRF = ObjectPreference.class.getName();

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(PRF, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }
    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PRF, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
    public static <T> T getObject(Context context, Class<T> classOfT) {
        SharedPreferences sp = context.getSharedPreferences(PRF, Context.MODE_PRIVATE);
        // The key is classOfT's name, so an object saved as a subclass instance is not found here;
        // a missing entry gives null JSON, and Gson returns null for it.
        String json = sp.getString(classOfT.getName(), null);
        return new Gson().fromJson(json, classOfT);
    }
    public static void saveObject(Context context, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PRF, Context.MODE_PRIVATE).edit();
        editor.putString(object.getClass().getName(), new Gson().toJson(object));
        editor.apply();
    }
    public static <T> void clearObject(Context context, Class<T> classOfT) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PRF, Context.MODE_PRIVATE).edit();
        editor.remove(classOfT.getName());
        editor.apply();
    }

}
