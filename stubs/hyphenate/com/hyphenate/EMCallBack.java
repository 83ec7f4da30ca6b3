// Stand-in for the Easemob (Hyphenate) chat SDK's callback (com.hyphenate.EMCallBack); the served SDK is native and cannot load on the JVM.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
