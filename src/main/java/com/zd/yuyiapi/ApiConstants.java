package com.zd.yuyiapi;

/** Constants of the older API. */
public class ApiConstants {
    /** Seconds of the last sign-in: LoginActivity puts it under LAST_LOGIN_TIME, SplashActivity reads KEY_LAST_LOGIN_TIME. */
    public static final String LAST_LOGIN_TIME = "last_login_time";
    public static final String KEY_LAST_LOGIN_TIME = LAST_LOGIN_TIME;

    public static final int LOGIN_TYPE_QQ = 1;
    public static final int LOGIN_TYPE_WEIXIN = 2;
    public static final String THIRD_PARTY_QQ = "qq";
    public static final String THIRD_PARTY_WEIXIN = "wechat";
    /** Register binds login type 1 (QQ, LoginActivity) under LOGIN_WEIBO; thirdPartyLogin looks it up under THIRD_PARTY_QQ. */
    public static final String LOGIN_WEIBO = THIRD_PARTY_QQ;
    public static final String LOGIN_WECHAT = "wechat";
    /** Weight.gravida: recorded in pregnancy mode (WeightListActivity opens the rule result for 0, the gestation result otherwise). */
    public static final int GRAVIDA = 1;
    public static final int NOT_GRAVIDA = 0;

    /** Answers to a friend request (friend/respond "action"). */
    public static final int REQUEST_AGREE = 1;
    public static final int REQUEST_REFUSE = 2;
    public static final int AGREE = REQUEST_AGREE;
    public static final int DISAGREE = REQUEST_REFUSE;

    /** The platform a bind starts from on the profile screen (UserCenterActivity switches on 1 and 2). */
    public static final int TYPE_QQ = 1;
    public static final int TYPE_WECHAT = 2;
    /** login_type of binding a third-party sign-in to a signed-in account. */
    public static final int BIND_THIRD_PARTY = 3;
    /** The platform names a bind is kept under: the ones a third-party sign-in looks up. */
    public static final String PLATFORM_QQ = THIRD_PARTY_QQ;
    public static final String PLATFORM_WECHAT = THIRD_PARTY_WEIXIN;
}
