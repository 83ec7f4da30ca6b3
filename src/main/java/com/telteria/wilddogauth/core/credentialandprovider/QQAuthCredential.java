/*
 * Wraps a QQ access token as an auth credential and converts it into a verify-assertion request
 * that carries only that token and the provider name "qq", with the other three request arguments
 * left null.
 */
package com.telteria.wilddogauth.core.credentialandprovider;

import com.telteria.wilddogauth.core.Utilities;
import com.telteria.wilddogauth.core.request.VerifyAssertionRequest;

public class QQAuthCredential extends AuthCredential {

    private String accessToken;


    QQAuthCredential(String accessToken) {
        // The value kept is whatever Utilities.validationStringEmpty returns for the token.
        this.accessToken = Utilities.validationStringEmpty(accessToken);
    }

    public static VerifyAssertionRequest toVerifyAssertionRequest(QQAuthCredential qqAuthCredential) {
        // The reference check runs before either getter is called on the credential.
        Utilities.validationObjectRefrence(qqAuthCredential);
        VerifyAssertionRequest verifyAssertionRequest = new VerifyAssertionRequest(null,
                qqAuthCredential.getAccessToken(), qqAuthCredential.getProvider(), null, null);
        return verifyAssertionRequest;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getProvider() {
        return "qq";
    }
}
