// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.data.msg.ILiveTextMessage (a plain text message).
package com.tencent.ilivesdk.data.msg;

import com.tencent.ilivesdk.data.ILiveMessage;

public class ILiveTextMessage extends ILiveMessage {
    private final String text;

    public ILiveTextMessage(String text) {
        this.text = text;
    }
}
