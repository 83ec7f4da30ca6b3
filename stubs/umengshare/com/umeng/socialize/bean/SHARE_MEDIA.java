// Stand-in for UMeng Share (com.umeng.umsdk:share-core) : bean.SHARE_MEDIA, the share targets
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SMS
}
