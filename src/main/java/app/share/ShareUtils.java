package app.share;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Sharing through UMeng to WeChat or QQ.
 */
public class ShareUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static void registerPlatforms() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Shares the image to WeChat, or to QQ when only QQ is installed. Returns false, sharing
     * nothing, when neither app is installed; the outcome of a share goes to the listener.
     */
    public static boolean shareImage(Bitmap bitmap, FragmentActivity activity, UMShareListener listener) {
        SHARE_MEDIA platform;
        if (isInstalled(activity, WECHAT_PACKAGE)) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (isInstalled(activity, QQ_PACKAGE)) {
            platform = SHARE_MEDIA.QQ;
        } else {
            return false;
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(new UMImage(activity, bitmap))
                .setCallback(listener)
                .share();
        return true;
    }

    private static boolean isInstalled(FragmentActivity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
