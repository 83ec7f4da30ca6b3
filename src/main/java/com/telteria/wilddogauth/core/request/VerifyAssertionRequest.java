package com.telteria.wilddogauth.core.request;

/**
 * A third-party sign-in assertion: the provider's access token or code, checked by the auth
 * server for the given provider id.
 */
public class VerifyAssertionRequest {

    public final String idToken;
    public final String accessToken;
    public final String providerId;
    public final String openId;
    public final String requestUri;

    public VerifyAssertionRequest(String idToken, String accessToken, String providerId, String openId,
                                  String requestUri) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.providerId = providerId;
        this.openId = openId;
        this.requestUri = requestUri;
    }
}
