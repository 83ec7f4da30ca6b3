// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.ILiveCallBack (result of one asynchronous call).
package com.tencent.ilivesdk;

public interface ILiveCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
