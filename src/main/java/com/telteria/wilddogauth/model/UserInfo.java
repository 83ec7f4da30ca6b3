/*
 * Immutable profile of a user at one provider, and the base of TelteriaUser. Any field may be
 * null: ParseTool passes null for missing keys and for empty photo urls.
 */
package com.telteria.wilddogauth.model;

import android.net.Uri;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

/**
 * A user's profile at one sign-in provider.
 */
public class UserInfo {

    private final String uid;
    private final String phone;
    private final String email;
    private final String displayName;
    /**
     * Held as a Uri; the annotated getter turns it back into its string when the profile is
     * written as JSON.
     */
    private final Uri photoUrl;
    private final String providerId;

    public UserInfo(String uid, String phone, String email, String displayName, Uri photoUrl, String providerId) {
        this.uid = uid;
        this.phone = phone;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.providerId = providerId;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Written as its string form when the profile is stored as JSON. */
    @JsonSerialize(using = ToStringSerializer.class)
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getProviderId() {
        return providerId;
    }
}
