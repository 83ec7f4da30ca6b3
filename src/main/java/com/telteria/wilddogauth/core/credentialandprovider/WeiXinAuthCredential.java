/*
 * Holds a WeiXin authorization code and converts it into a verify-assertion request with provider
 * "weixin", where the code is placed in the same argument slot that the QQ and Weibo credentials
 * fill with their access token.
 */
package com.telteria.wilddogauth.core.credentialandprovider;

import com.telteria.wilddogauth.core.Utilities;
import com.telteria.wilddogauth.core.request.VerifyAssertionRequest;

public class WeiXinAuthCredential extends AuthCredential {
    private String code;

    WeiXinAuthCredential(String code) {
        // The code is stored as given, without going through a Utilities check.
        this.code = code;
    }

    public static VerifyAssertionRequest toVerifyAssertionRequest(WeiXinAuthCredential weiXinAuthCredential) {
        Utilities.validationObjectRefrence(weiXinAuthCredential);
        // The remaining three arguments are null, matching the other credential types.
        VerifyAssertionRequest verifyAssertionRequest = new VerifyAssertionRequest(null,
                weiXinAuthCredential.getCode(), weiXinAuthCredential.getProvider(), null, null);
        return verifyAssertionRequest;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getProvider() {
        return "weixin";
    }
}
