// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.listener.ILiveMessageListener (incoming room/C2C messages).
package com.tencent.ilivesdk.listener;

import com.tencent.ilivesdk.data.ILiveMessage;

public interface ILiveMessageListener {
    void onNewMessage(ILiveMessage message);
}
