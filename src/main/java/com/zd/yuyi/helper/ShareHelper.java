/*
 * Starts a UMeng share of one picture linking to a web address on the chosen platform, and shows a
 * short toast for each outcome: success, failure or cancel. The start of the share shows nothing.
 * The flag on FetalHeartAnalyseActivity is raised before the share screen opens, and this class
 * never lowers it.
 */
package com.zd.yuyi.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zd.yuyi.ui.activity.FetalHeartAnalyseActivity;

/** Shares a record's picture and its web address through UMeng, telling the user how it went. */
public class ShareHelper {
    /**
     * Used to start the share, to wrap the bitmap as a UMImage, and as the context of every toast.
     */
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void share(SHARE_MEDIA platform, Bitmap image, String url) {
        // The analysis screen frees the shared chart's picture when the platform's screen returns.
        FetalHeartAnalyseActivity.sharing = true;
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(new UMImage(activity, image))
                .withTargetUrl(url)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Each outcome callback only informs the user; nothing is retried or
                        // passed back to the caller.
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();
    }
}
