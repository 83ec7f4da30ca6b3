// Stand-in for UMeng Share (com.umeng.umsdk:share-core) : UMShareAPI
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/** The real API reads platform apps' answers in onActivityResult; shares here finish at once, so there are none. */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Signing in through QQ or WeChat needs that app on the device (its package installed); the app answers,
     * later on the main thread, with the account it holds: the setting umeng.qq.account or umeng.wechat.account,
     * "<openid>:<name>" (none: the user left the app without signing in). No OAuth is behind this.
     */
    public void getPlatformInfo(android.app.Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        boolean qq = media == SHARE_MEDIA.QQ;
        try {
            activity.getPackageManager().getPackageInfo(qq ? "com.tencent.mobileqq" : "com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(media, 0, new Throwable(media + " 客户端未安装"));
            return;
        }
        String account = System.getProperty(qq ? "umeng.qq.account" : "umeng.wechat.account");
        final Map<String, String> data = new HashMap<>();
        if (account != null) {
            String[] parts = account.split(":", 2);
            data.put("openid", parts[0]);
            data.put(qq ? "screen_name" : "nickname", parts.length > 1 ? parts[1] : parts[0]);
            data.put(qq ? "gender" : "sex", qq ? "" : "0");
            data.put(qq ? "profile_image_url" : "headimgurl", "");
        }
        listener.onStart(media);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data.isEmpty()) {
                    listener.onCancel(media, 0);
                } else {
                    listener.onComplete(media, 0, data);
                }
            }
        });
    }

    public void release() {
    }
}
