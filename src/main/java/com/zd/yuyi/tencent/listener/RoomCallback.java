/*
 * Receives room lifecycle events relayed by LiveRoomManager's event handler; the failure methods
 * carry the SDK's module, error code and message.
 */
package com.zd.yuyi.tencent.listener;

public interface RoomCallback {
    void onRoomMemberOut();

    void onCreateRoomFailed(String module, int errCode, String errMsg);

    void onJoinRoomFailed(String module, int errCode, String errMsg);

    void onRoomMemberIn();

    void onQuitRoomFailed(String module, int errCode, String errMsg);

    void onRoomDisconnected(String module, int errCode, String errMsg);

    void onQuitRoomSuccess();

    void onJoinRoomSuccess();
}
