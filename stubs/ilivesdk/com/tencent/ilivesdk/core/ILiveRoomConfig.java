// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.core.ILiveRoomConfig (room manager settings, builder style).
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.listener.ILiveMessageListener;

public class ILiveRoomConfig<T extends ILiveRoomConfig> {

    ILiveMessageListener roomMsgListener;

    @SuppressWarnings("unchecked")
    public T setRoomMsgListener(ILiveMessageListener listener) {
        this.roomMsgListener = listener;
        return (T) this;
    }
}
