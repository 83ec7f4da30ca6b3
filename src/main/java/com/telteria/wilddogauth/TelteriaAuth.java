package com.telteria.wilddogauth;

import android.content.Context;

import com.telteria.wilddogauth.core.Task;
import com.telteria.wilddogauth.core.result.AuthResult;
import com.telteria.wilddogauth.model.TelteriaUser;
import com.telteria.wilddogcore.TelteriaApp;

/**
 * Entry point of the auth client for the app set up with TelteriaApp.initializeApp. The auth
 * server's base address is the system property {@value #AUTH_URL_PROPERTY}; requests go to
 * &lt;base&gt;/v2/&lt;appId&gt;/auth/&lt;method&gt;.
 */
public class TelteriaAuth {

    public static final String AUTH_URL_PROPERTY = "telteria.auth.url";
    private static final String DEFAULT_AUTH_URL = "http://127.0.0.1:8091";

    private static TelteriaAuth instance;

    private static volatile TelteriaUser currentUser;

    private TelteriaAuth() {
    }

    /** The first call restores the signed-in user from the stored session. */
    public static synchronized TelteriaAuth getInstance() {
        if (instance == null) {
            instance = new TelteriaAuth();
            TelteriaAuthManager.getInstance().resumeSession();
        }
        return instance;
    }

    public static String getAuthServerUrl() {
        return System.getProperty(AUTH_URL_PROPERTY, DEFAULT_AUTH_URL);
    }

    public static Context getAndroidContext() {
        TelteriaApp app = TelteriaApp.getInstance();
        return app == null ? null : app.getApplication();
    }

    public static String getAppId() {
        TelteriaApp app = TelteriaApp.getInstance();
        return app == null ? null : app.getOptions().getAppId();
    }

    static void setTelteriaUser(TelteriaUser user) {
        currentUser = user;
    }

    public TelteriaUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        return TelteriaAuthManager.signInWithCustomToken(getAppId(), token);
    }

    /** Signs out and sends the sign-out broadcast. */
    public void signOut() {
        TelteriaAuthManager.signOut(true);
    }

    /** Makes the user the current one (null after sign-out). */
    void processListenerWithTelteriaUser(TelteriaUser user, boolean notify) {
        currentUser = user;
    }
}
