package com.telteria.wilddogauth.core.wilddoguserinfo;

import android.net.Uri;
import android.text.TextUtils;

import com.telteria.wilddogauth.model.TelteriaUser;
import com.telteria.wilddogauth.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a TelteriaUser from the auth server's getAccountInfo answer, or from the user data of a
 * stored session.
 * <p>
 * getAccountInfo answers {"users":[{"localId", "email", "emailVerified", "displayName",
 * "photoUrl", "phoneNumber", "phoneNumberVerified", "providerUserInfo":[{"providerId", "rawId",
 * "email", "displayName", "photoUrl", "phoneNumber"}]}]}.
 */
public class ParseTool {

    /** The provider id of the Telteria account itself. */
    public static final String PROVIDER_ID = "telteria";

    /** The first user of the answer, or null when the answer holds none or cannot be read. */
    public static TelteriaUser parseJsonToTelteriaUserFromUsers(String token, String accountInfo) {
        try {
            JSONArray users = new JSONObject(accountInfo).optJSONArray("users");
            if (users == null || users.length() == 0) {
                return null;
            }
            JSONObject user = users.getJSONObject(0);
            List<UserInfo> providerData = new ArrayList<>();
            JSONArray providers = user.optJSONArray("providerUserInfo");
            if (providers != null) {
                for (int i = 0; i < providers.length(); i++) {
                    JSONObject provider = providers.getJSONObject(i);
                    providerData.add(new UserInfo(optString(provider, "rawId"), optString(provider, "phoneNumber"),
                            optString(provider, "email"), optString(provider, "displayName"),
                            toUri(optString(provider, "photoUrl")), optString(provider, "providerId")));
                }
            }
            return new TelteriaUser(optString(user, "localId"), optString(user, "phoneNumber"),
                    optString(user, "email"), optString(user, "displayName"), toUri(optString(user, "photoUrl")),
                    PROVIDER_ID, user.optBoolean("emailVerified"), user.optBoolean("phoneNumberVerified"),
                    providerData);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads the user data written by saveAllSessionInfo: uid, phone, email, displayName,
     * photoUrl, providerId, isEmailVerify, isPhoenVerify and providerInfos (a JSON array text).
     */
    public static TelteriaUser parseMapToTelteriaUser(String token, Map<String, Object> userData) {
        List<UserInfo> providerData = new ArrayList<>();
        Object providerInfos = userData.get("providerInfos");
        if (providerInfos instanceof String) {
            try {
                JSONArray providers = new JSONArray((String) providerInfos);
                for (int i = 0; i < providers.length(); i++) {
                    JSONObject provider = providers.getJSONObject(i);
                    providerData.add(new UserInfo(optString(provider, "uid"), optString(provider, "phone"),
                            optString(provider, "email"), optString(provider, "displayName"),
                            toUri(optString(provider, "photoUrl")), optString(provider, "providerId")));
                }
            } catch (JSONException e) {
                providerData.clear();
            }
        }
        return new TelteriaUser(asString(userData.get("uid")), asString(userData.get("phone")),
                asString(userData.get("email")), asString(userData.get("displayName")),
                toUri(asString(userData.get("photoUrl"))), asString(userData.get("providerId")),
                Boolean.TRUE.equals(userData.get("isEmailVerify")), Boolean.TRUE.equals(userData.get("isPhoenVerify")),
                providerData);
    }

    private static String optString(JSONObject object, String key) {
        return object.isNull(key) ? null : object.optString(key, null);
    }

    private static String asString(Object value) {
        return value == null ? null : value.toString();
    }

    private static Uri toUri(String value) {
        return TextUtils.isEmpty(value) ? null : Uri.parse(value);
    }
}
