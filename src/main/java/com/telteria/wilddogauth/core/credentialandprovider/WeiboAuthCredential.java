/*
 * Holds a Weibo access token and user id, each passed through Utilities.validationStringEmpty at
 * construction. The credential converts into a verify-assertion request with provider "weibo".
 * Only the access token goes into that request. The uid stays on the credential and is reachable
 * through getUid.
 */
package com.telteria.wilddogauth.core.credentialandprovider;

import com.telteria.wilddogauth.core.Utilities;
import com.telteria.wilddogauth.core.request.VerifyAssertionRequest;

public class WeiboAuthCredential extends AuthCredential {

    private String accessToken;
    private String uid;

    WeiboAuthCredential(String accessToken, String uid) {
        this.accessToken = Utilities.validationStringEmpty(accessToken);
        this.uid = Utilities.validationStringEmpty(uid);
    }

    public static VerifyAssertionRequest toVerifyAssertionRequest(WeiboAuthCredential weiboAuthCredential) {
        Utilities.validationObjectRefrence(weiboAuthCredential);
        // The uid is not among these arguments, so a caller that needs it must read it from the
        // credential.
        VerifyAssertionRequest verifyAssertionRequest = new VerifyAssertionRequest(null,
                weiboAuthCredential.getAccessToken(), weiboAuthCredential.getProvider(), null, null);
        return verifyAssertionRequest;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String getProvider() {
        return "weibo";
    }
}
