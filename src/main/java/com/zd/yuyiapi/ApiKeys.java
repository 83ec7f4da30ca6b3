package com.zd.yuyiapi;

/** JSON field names and extras of the older API. */
public class ApiKeys {
    public static final String CODE = "code";
    public static final String KEY_CODE = CODE;
    public static final String DATA = "data";
    public static final String KEY_DATA = DATA;
    public static final String MESSAGE = "message";
    public static final String KEY_MESSAGE = MESSAGE;
    public static final String LOGIN_TYPE = "login_type";
    public static final String PHONE = "phone";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String OPEN_ID = "open_id";
    public static final String THIRD_PARTY_TYPE = "third_party_type";
    public static final String UID = "uid";
    public static final String ID = "id";
    public static final String ADD_REQUEST = "add_request";
    public static final String USER = "user";
    public static final String NICKNAME = "nickname";
    public static final String HEAD_URL = "head_url";
    public static final String URL = "url";
    public static final String KEY_URL = URL;
    public static final String KEY_MODE = "mode";
    public static final String KEY_TYPE = "type";
    public static final String TITLE = "title";
    /** The user whose records a list screen shows (int extra). */
    public static final String EXTRA_USER_ID = "extra_user_id";
}
