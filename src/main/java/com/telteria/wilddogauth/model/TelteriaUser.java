/*
 * Extends the user's own profile with its email and phone verification flags and its profile at
 * each sign-in provider. ParseTool builds it from the server's account answer or from a stored
 * session. getToken does not use these fields; it asks TelteriaUserInfoManager for the token.
 */
package com.telteria.wilddogauth.model;

import android.net.Uri;

import com.telteria.wilddogauth.TelteriaUserInfoManager;
import com.telteria.wilddogauth.core.Task;
import com.telteria.wilddogauth.core.result.GetTokenResult;

import java.util.List;

/**
 * The signed-in user: its own profile, its verification flags and its profiles at each sign-in
 * provider.
 */
public class TelteriaUser extends UserInfo {

    private final boolean emailVerified;
    private final boolean phoneVerified;
    private final List<UserInfo> providerData;

    public TelteriaUser(String uid, String phone, String email, String displayName, Uri photoUrl, String providerId,
                        boolean emailVerified, boolean phoneVerified, List<UserInfo> providerData) {
        super(uid, phone, email, displayName, photoUrl, providerId);
        this.emailVerified = emailVerified;
        this.phoneVerified = phoneVerified;
        // The list is stored as passed and returned by getProviderData as it is, so the caller and
        // this user share the same list.
        this.providerData = providerData;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public List<UserInfo> getProviderData() {
        return providerData;
    }

    /** The id token of the stored session. */
    public Task<GetTokenResult> getToken(boolean forceRefresh) {
        // forceRefresh is passed on unchanged; the token comes from the manager's session, not
        // from this object.
        return TelteriaUserInfoManager.getToken(forceRefresh);
    }
}
