/*
 * Wraps UMShareAPI for one activity. login asks UMeng for the chosen platform's user info. The
 * listener reports completion as onAuthSuccess, and both errors and cancels as onAuthError. The
 * callback field is read only when UMeng answers, so it can be set after login starts. The host
 * activity must also pass its results through onActivityResult.
 */
package com.zd.yuyi.social;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** Signs in through QQ or WeChat (UMeng) and hands the platform's user data to the callback. */
public class ThirdPartyLoginHelper {

    public interface ThirdPartyLoginCallback {
        void onAuthSuccess(Map<String, String> data);

        void onAuthError(String msg);
    }

    private final Activity activity;
    /**
     * May stay null; each result is then dropped without effect.
     */
    private ThirdPartyLoginCallback callback;

    public ThirdPartyLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ThirdPartyLoginCallback callback) {
        this.callback = callback;
    }

    public void login(SHARE_MEDIA media) {
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (callback != null) callback.onAuthSuccess(data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (callback != null) callback.onAuthError(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // A cancel reaches the caller as an error with a fixed message, not as a separate
                // event.
                if (callback != null) callback.onAuthError("已取消");
            }
        });
    }

    /**
     * Same as login.
     */
    public void authorize(SHARE_MEDIA media) {
        login(media);
    }

    /**
     * The activity has to call this from its own onActivityResult, so UMeng receives the
     * platform's reply and can call the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
