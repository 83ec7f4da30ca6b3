// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.listener.ILiveEventHandler (login and room events; every hook does nothing by default).
package com.tencent.ilivesdk.listener;

public class ILiveEventHandler {

    public void onLoginSuccess(String userId) {
    }

    public void onLoginFailed(String userId, String module, int errCode, String errMsg) {
    }

    public void onForceOffline(String userId, String module, int errCode, String errMsg) {
    }

    public void onCreateRoomSuccess(int roomId, String groupId) {
    }

    public void onCreateRoomFailed(int roomId, String module, int errCode, String errMsg) {
    }

    public void onJoinRoomSuccess(int roomId, String groupId) {
    }

    public void onJoinRoomFailed(int roomId, String module, int errCode, String errMsg) {
    }

    public void onQuitRoomSuccess(int roomId, String groupId) {
    }

    public void onQuitRoomFailed(int roomId, String module, int errCode, String errMsg) {
    }

    public void onRoomDisconnected(int roomId, String module, int errCode, String errMsg) {
    }

    public void onRoomMemberIn(int roomId, String groupId, String userId) {
    }

    public void onRoomMemberOut(int roomId, String groupId, String userId) {
    }
}
