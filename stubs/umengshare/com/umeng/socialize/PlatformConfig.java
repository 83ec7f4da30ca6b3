// Stand-in for UMeng Share (com.umeng.umsdk:share-core) : PlatformConfig, the app keys of each share platform
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String> APP_IDS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        APP_IDS.put(SHARE_MEDIA.WEIXIN, appId);
    }

    public static void setQQZone(String appId, String appKey) {
        APP_IDS.put(SHARE_MEDIA.QQ, appId);
    }

    /** A platform can be shared to once its app key is set. */
    static boolean isConfigured(SHARE_MEDIA platform) {
        return APP_IDS.get(platform) != null;
    }
}
