/*
 * Keeps one session string per app id and session key in a private shared-preferences file. Each
 * call fetches the preferences from TelteriaAuth's context, so every method throws
 * IllegalStateException until TelteriaApp.initializeApp has run.
 */
package com.telteria.wilddogauth.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.telteria.wilddogauth.TelteriaAuth;

/**
 * Keeps the stored session of each app id and session key in the app's shared preferences.
 */
public class CredentialStore {

    private static final String PREFS_NAME = "com.telteria.wilddogauth.credentials";

    private SharedPreferences preferences() {
        Context context = TelteriaAuth.getAndroidContext();
        if (context == null) {
            throw new IllegalStateException("TelteriaApp.initializeApp must be called first.");
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String appId, String sessionKey) {
        // For app "a1" and key "default" the entry is "a1/default", so apps and keys share one
        // file without clashing.
        return appId + "/" + sessionKey;
    }

    public String loadCredential(String appId, String sessionKey) {
        return preferences().getString(key(appId, sessionKey), null);
    }

    public boolean storeCredential(String appId, String sessionKey, String credential) {
        // commit writes synchronously and returns false if the write failed.
        return preferences().edit().putString(key(appId, sessionKey), credential).commit();
    }

    public boolean clearCredential(String appId, String sessionKey) {
        return preferences().edit().remove(key(appId, sessionKey)).commit();
    }
}
