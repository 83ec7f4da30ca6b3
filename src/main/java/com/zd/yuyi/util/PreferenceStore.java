/*
 * Wraps the private SharedPreferences file "yuyi_store" behind one lazily made instance tied to
 * the current Application context. Plain values go in under the caller's keys, while the user and
 * the gene form are saved as Gson JSON under their own keys and read back as new objects. Every
 * write uses apply, so it returns before the disk write but is seen by reads at once.
 */
package com.zd.yuyi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyiapi.bean.Gene;
import com.zd.yuyiapi.bean.User;

/** The older program's key-value settings on the device. */
public class PreferenceStore {
    private static final String PREFS = "yuyi_store";
    private static final String KEY_USER = "store_user";
    private static final String KEY_GENE = "store_gene";
    private static PreferenceStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The store of the running Application (a new one when the Application is new). */
    public static synchronized PreferenceStore getInstance() {
        Context app = YuYiApplication.getAppContext();
        // Compares references: a different Application context object gets a fresh store over the
        // same file.
        if (instance == null || instance.context != app) instance = new PreferenceStore(app);
        return instance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Only Integer, Long and Boolean keep their type; anything else is stored as its toString
        // text, so a Float must be read back with getString.
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void saveUser(User user) {
        prefs.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public User getUser() {
        String json = prefs.getString(KEY_USER, null);
        // Null when no user was ever saved; each call builds a new User from the stored JSON.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    /** The gene screening form being filled in (all three pages), null before the first save. */
    public Gene getGene() {
        String json = prefs.getString(KEY_GENE, null);
        return json == null ? null : new Gson().fromJson(json, Gene.class);
    }

    public void saveGene(Gene gene) {
        prefs.edit().putString(KEY_GENE, new Gson().toJson(gene)).apply();
    }

    public void putGene(Gene gene) {
        // Another name for saveGene.
        saveGene(gene);
    }
}
