package com.zd.yuyiapi;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * The older API's requests (Volley): each posts a form and hands the answer's text to the listener;
 * requests are tagged with the calling screen, so RequestCanceller can cancel them.
 */
public class ApiClient {
    private static RequestQueue queue;

    /** The one Volley queue of the older program. */
    public static synchronized RequestQueue queue(Context context) {
        if (queue == null) queue = Volley.newRequestQueue(context.getApplicationContext());
        return queue;
    }

    static void cancelAll(Context context, Object tag) {
        queue(context).cancelAll(tag);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void post(Context context, String url, final Map<String, String> params,
                             Response.Listener listener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setTag(context);
        queue(context).add(request);
    }

    private static Map<String, String> form(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    public static void login(Context context, String username, String password,
                             Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.login(), form("username", username, "password", password), listener, errorListener);
    }

    public static void register(Context context, String phone, String password, String password2,
                                Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.register(), form("phone", phone, "password", password, "password2", password2),
                listener, errorListener);
    }

    public static void bindRegister(Context context, int type, String nickname, String phone, String password,
                                    String password2, String openId, String avatarUrl, String gender, String platform,
                                    Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.bindRegister(), form("login_type", String.valueOf(type), "nickname", nickname,
                "phone", phone, "password", password, "password2", password2, "openid", openId,
                "head_url", avatarUrl, "sex", gender, "type", platform), listener, errorListener);
    }

    public static void thirdPartyLogin(Context context, int type, String nickname, String phone, String password,
                                       String password2, String openId, String avatarUrl, String gender,
                                       String platform, Response.Listener listener,
                                       Response.ErrorListener errorListener) {
        post(context, ApiUrls.thirdPartyLogin(), form("login_type", String.valueOf(type), "nickname", nickname,
                "phone", phone, "password", password, "password2", password2, "openid", openId,
                "head_url", avatarUrl, "sex", gender, "type", platform), listener, errorListener);
    }

    /** The account of uid as the server holds it now. */
    public static void getUser(Context context, String uid,
                               Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.userInfo(), form("uid", uid), listener, errorListener);
    }

    public static void resetPassword(Context context, String phone, String password, String password2,
                                     Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.resetPassword(), form("phone", phone, "password", password, "password2", password2),
                listener, errorListener);
    }

    /** The user's rating and words about the app, with a reply address and the device. */
    public static void sendFeedback(Context context, String uid, String rating, String email, String deviceId,
                                    String content, Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.feedback(), form("uid", uid, "score", rating, "email", email, "device", deviceId,
                "content", content), listener, errorListener);
    }

    /** One weight record of the user (record_time in seconds; gravida as ApiConstants.GRAVIDA / NOT_GRAVIDA). */
    public static void uploadWeight(Context context, com.zd.yuyiapi.bean.Weight weight, Response.Listener listener,
                                    Response.ErrorListener errorListener) {
        post(context, ApiUrls.uploadWeight(), form("uid", String.valueOf(weight.getUid()),
                "weight", String.valueOf(weight.getWeight()), "record_time", String.valueOf(weight.getRecord_time()),
                "gravida", String.valueOf(weight.getGravida())), listener, errorListener);
    }

    /** The name uid gives its friend friendUid (the friend stays the same account). */
    public static void updateFriendName(Context context, String uid, String friendUid, String name,
                                        Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.friendRename(), form("uid", uid, "fuid", friendUid, "name", name), listener, errorListener);
    }

    /** The user with this mobile number, looked up for uid. */
    public static void searchUser(Context context, String uid, String mobile,
                                  Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.friendSearch(), form("uid", uid, "mobile", mobile), listener, errorListener);
    }

    /** uid asks friendUid to become friends. */
    public static void sendAddRequest(Context context, String uid, String friendUid,
                                      Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.friendRequest(), form("uid", uid, "fuid", friendUid), listener, errorListener);
    }

    /** uid agrees to (REQUEST_AGREE) or refuses (REQUEST_REFUSE) the friend request requestId sent to it. */
    public static void handleFriendRequest(Context context, String uid, String requestId, int action,
                                           Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.friendRespond(), form("uid", uid, "id", requestId, "action", String.valueOf(action)),
                listener, errorListener);
    }

    /** One page (from 1) of the pages uid has collected. */
    public static void getCollections(Context context, int uid, int page,
                                      Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.collections(), form("uid", String.valueOf(uid), "page", String.valueOf(page)),
                listener, errorListener);
    }

    /** The friend requests waiting for uid's answer. */
    public static void getAddRequests(Context context, String uid,
                                      Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.friendRequests(), form("uid", uid), listener, errorListener);
    }

    /** The list screen's form of handleFriendRequest. */
    public static void respondAddRequest(Context context, String uid, String requestId, int action,
                                         Response.Listener listener, Response.ErrorListener errorListener) {
        handleFriendRequest(context, uid, requestId, action, listener, errorListener);
    }

    /** uid's friends, each with the name uid gave it and the friend's account. */
    public static void getFriends(Context context, String uid,
                                  Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.friendList(), form("uid", uid), listener, errorListener);
    }

    /** uid and friendUid are friends no more (on both sides). */
    public static void deleteFriend(Context context, String uid, String friendUid,
                                    Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.friendDelete(), form("uid", uid, "fuid", friendUid), listener, errorListener);
    }
}
