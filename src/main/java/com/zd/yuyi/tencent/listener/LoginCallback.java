/*
 * Receives the login outcomes that LiveRoomManager's SDK event handler relays.
 */
package com.zd.yuyi.tencent.listener;

public interface LoginCallback {

    void onLoginSuccess();

    void onForceOffline();

    void onLoginFailed(String module, int errCode, String errMsg);
}
