// Stand-in for UMeng Share (com.umeng.umsdk:share-core) : ShareAction, shares without network and reports to the listener
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * No platform SDK or network is behind this: share() reports onStart and then onResult when the
 * platform is configured and there is something to share, otherwise onError. Callbacks run on the
 * UI thread.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMShareListener listener;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    /** The web address the shared item opens. */
    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final boolean ok = target != null && PlatformConfig.isConfigured(target)
                && image != null && image.asBitmap() != null;
        final UMShareListener callback = listener;
        if (callback == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(target);
                if (ok) {
                    callback.onResult(target);
                } else {
                    callback.onError(target, new IllegalStateException(
                            target == null || !PlatformConfig.isConfigured(target)
                                    ? "share platform not configured: " + target : "nothing to share"));
                }
            }
        });
    }
}
