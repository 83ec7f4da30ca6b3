// Stand-in for UMeng Share (com.umeng.umsdk:share-core) : UMShareAPI
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** The real API reads platform apps' answers in onActivityResult; shares here finish at once, so there are none. */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Signing in through QQ or WeChat needs that app on the device; this host has none. */
    public void getPlatformInfo(android.app.Activity activity, com.umeng.socialize.bean.SHARE_MEDIA media, UMAuthListener listener) {
        listener.onError(media, 0, new Throwable(media + " 客户端未安装"));
    }

    public void release() {
    }
}
