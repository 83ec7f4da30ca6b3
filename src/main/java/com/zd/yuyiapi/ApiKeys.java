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
    /** The same extra under the names the overview and friend-data screens put it. */
    public static final String USER_ID = EXTRA_USER_ID;
    public static final String KEY_USER_ID = EXTRA_USER_ID;
    /** The friend (Friends, Serializable) whose shared data FriendDataActivity shows. */
    public static final String FRIEND = "friend";
    public static final String KEY_FRIEND = FRIEND;
    /** The same field and extra names under the forms the community and doctor screens use. */
    public static final String statusKey = CODE;
    public static final String dataKey = DATA;
    public static final String urlKey = URL;
    public static final String titleKey = TITLE;
    public static final String typeKey = KEY_TYPE;
    public static final String TYPE = KEY_TYPE;
    public static final String EXTRA_URL = URL;
    public static final String EXTRA_TITLE = TITLE;
    public static final String EXTRA_TYPE = KEY_TYPE;
    /** Present (the reason) only in an answer that failed. */
    public static final String ERROR = MESSAGE;
    /** The device's last location (PreferenceStore). */
    public static final String latitudeKey = "latitude";
    public static final String longitudeKey = "longitude";
    /** The answer's status (the consult-order answers repeat their code here) and the orders inside "data". */
    public static final String STATUS = "status";
    public static final String KEY_STATUS = STATUS;
    public static final String ORDER = "order";
    public static final String KEY_ORDER_TEXT = "order_text";
    public static final String KEY_ORDER_PHONE = "order_phone";
    /** Answer fields under the names the list fragments use. */
    public static final String RESULT_CODE = CODE;
    public static final String RESULT_MESSAGE = MESSAGE;
    /** Preference: count of unseen friend news (the friends tab's badge); + a friend's uid: that friend's count. */
    public static final String FRIEND_BADGE = "friend_badge";
    /** Preference: 1 while the friends tab's badge is to show. */
    public static final String KEY_NOTIFY_MODE = "notify_mode";
    /** The pending order in the pending-order answer's data (order/query's "order"). */
    public static final String KEY_ORDER_INFO = ORDER;
    /** Extra of a friend request: RequestAddFriendActivity reads it under ADD_REQUEST. */
    public static final String KEY_FRIEND_REQUEST = ADD_REQUEST;
    /** When the fetal-movement count being recorded started (preference; DateUtils.formatDateTime text). */
    public static final String KEY_QUICKENING_START = "quickening_start";
}
