// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.core.ILiveRoomOption (how to create or join one room, builder style).
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;

public class ILiveRoomOption<T extends ILiveRoomOption> {

    boolean imSupport = true;
    String groupType;
    onExceptionListener exceptionListener;
    onRoomDisconnectListener roomDisconnectListener;
    ILiveMemStatusLisenter memberStatusListener;
    onRequestViewListener requestViewListener;
    String controlRole;
    boolean autoCamera;
    boolean autoMic;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T imsupport(boolean imSupport) {
        this.imSupport = imSupport;
        return self();
    }

    public T groupType(String groupType) {
        this.groupType = groupType;
        return self();
    }

    public T exceptionListener(onExceptionListener listener) {
        this.exceptionListener = listener;
        return self();
    }

    public T roomDisconnectListener(onRoomDisconnectListener listener) {
        this.roomDisconnectListener = listener;
        return self();
    }

    public T setRoomMemberStatusLisenter(ILiveMemStatusLisenter listener) {
        this.memberStatusListener = listener;
        return self();
    }

    public T setRequestViewLisenter(onRequestViewListener listener) {
        this.requestViewListener = listener;
        return self();
    }

    public T controlRole(String role) {
        this.controlRole = role;
        return self();
    }

    public T autoCamera(boolean autoCamera) {
        this.autoCamera = autoCamera;
        return self();
    }

    public T autoMic(boolean autoMic) {
        this.autoMic = autoMic;
        return self();
    }

    public interface onExceptionListener {
        void onException(int exceptionId, int errCode, String errMsg);
    }

    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    public interface onRequestViewListener {
        void onComplete(String[] identifierList, AVView[] viewList, int count, int result, String errMsg);
    }
}
