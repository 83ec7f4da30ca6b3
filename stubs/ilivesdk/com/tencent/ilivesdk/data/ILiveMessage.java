// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.data.ILiveMessage (base of all message kinds).
package com.tencent.ilivesdk.data;

public abstract class ILiveMessage {
}
