package com.zd.yuyi.bean.user;

/** How the user last signed in: with the app's own account (YUYI) or a third-party open id (TP). */
public class Auth {
    public static final int YUYI = 0;
    public static final int TP = 1;

    public final int type;
    public final String account;
    public final String password;

    public Auth(int type, String account, String password) {
        this.type = type;
        this.account = account;
        this.password = password;
    }

    public Auth(int type, String openId) {
        this(type, openId, null);
    }
}
