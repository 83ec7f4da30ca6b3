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

    /** The articles of one kind (1 doctors' and knowledge, 2 community, others the tabs of ui.tab), newest first. */
    public static void getArticles(Context context, int type,
                                   Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.articles(), form("type", String.valueOf(type)), listener, errorListener);
    }

    /** The knowledge screen's form of getArticles. */
    public static void getArticleList(Context context, int type,
                                      Response.Listener listener, Response.ErrorListener errorListener) {
        getArticles(context, type, listener, errorListener);
    }

    /** getArticles tagged with the caller's request tag instead of the screen, without an error listener. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void requestArticles(Context context, int type, Response.Listener listener, Object tag) {
        final Map<String, String> params = form("type", String.valueOf(type));
        StringRequest request = new StringRequest(Request.Method.POST, ApiUrls.articles(), listener, null) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setTag(tag);
        queue(context).add(request);
    }

    /** uid and friendUid are friends no more (on both sides). */
    public static void deleteFriend(Context context, String uid, String friendUid,
                                    Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.friendDelete(), form("uid", uid, "fuid", friendUid), listener, errorListener);
    }

    /** The answer's text handed on as a JSONObject, for the listeners that take one. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void postJson(Context context, String url, Map<String, String> params,
                                 final Response.Listener listener, final Response.ErrorListener errorListener) {
        post(context, url, params, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                try {
                    listener.onResponse(new org.json.JSONObject(o.toString()));
                } catch (org.json.JSONException e) {
                    errorListener.onErrorResponse(new com.android.volley.ParseError(e));
                }
            }
        }, errorListener);
    }

    /** uid signs with the hospital hospitalId. */
    public static void signHospital(Context context, int hospitalId, int uid,
                                    Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.hospitalSign(), form("hid", String.valueOf(hospitalId), "uid", String.valueOf(uid)),
                listener, errorListener);
    }

    /** One page (from 1) of the hospitals inside the box from (minLongitude, minLatitude) to (maxLongitude, maxLatitude). */
    public static void queryHospitalsInRegion(Context context, int pageSize, int page, double minLongitude,
                                              double minLatitude, double maxLongitude, double maxLatitude,
                                              Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.hospitalRegion(), form("pagesize", String.valueOf(pageSize), "page", String.valueOf(page),
                "min_lng", String.valueOf(minLongitude), "min_lat", String.valueOf(minLatitude),
                "max_lng", String.valueOf(maxLongitude), "max_lat", String.valueOf(maxLatitude)), listener, errorListener);
    }

    /** The hospital whose QR code carries this id. */
    public static void queryHospitalByQrCode(Context context, String code,
                                             Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.hospitalByQrCode(), form("code", code), listener, errorListener);
    }

    /** uid signs with the doctor doctorId; the listener gets the answer as a JSONObject. */
    public static void signDoctor(Context context, String doctorId, int uid,
                                  Response.Listener listener, Response.ErrorListener errorListener) {
        postJson(context, ApiUrls.doctorSign(), form("did", doctorId, "uid", String.valueOf(uid)), listener, errorListener);
    }

    /** The profile of uid (birthday and due date in seconds; sex 1 man, 0 woman; userType 1 pregnant). */
    public static void updateUserInfo(Context context, String uid, String username, String sex, String birthday,
                                      String headUrl, String userType, String height, String weight, String dueDate,
                                      Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.updateUserInfo(), form("uid", uid, "username", username, "sex", sex, "birthday", birthday,
                "head_url", headUrl, "user_type", userType, "height", height, "weight", weight, "due_date", dueDate),
                listener, errorListener);
    }

    /** The user's new avatar address. */
    public static void updateHeadUrl(Context context, String uid, String headUrl,
                                     Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.updateHeadUrl(), form("uid", uid, "head_url", headUrl), listener, errorListener);
    }

    /** Binds a QQ or WeChat open id (platform ApiConstants.PLATFORM_QQ / PLATFORM_WECHAT) to uid's account. */
    public static void bindThirdParty(Context context, int type, String uid, String openId, String platform,
                                      Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.bindThirdParty(), form("login_type", String.valueOf(type), "uid", uid, "openid", openId,
                "type", platform), listener, errorListener);
    }

    /** Frees the blood sugar meter sn from uid; the listener gets the answer as a JSONObject. */
    public static void unbindBloodSugarDevice(Context context, int uid, String sn,
                                              Response.Listener listener, Response.ErrorListener errorListener) {
        postJson(context, ApiUrls.unbindBloodSugarDevice(), form("uid", String.valueOf(uid), "sn", sn), listener, errorListener);
    }

    /** Sends a file as the multipart part name; the answer's "data" is the address it is served at. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void uploadFile(Context context, String name, final java.io.File file,
                                  final Response.Listener listener, Response.ErrorListener errorListener) {
        final String boundary = "----yuyi" + System.currentTimeMillis();
        final byte[] body;
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            out.write(java.nio.file.Files.readAllBytes(file.toPath()));
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            body = out.toByteArray();
        } catch (java.io.IOException e) {
            errorListener.onErrorResponse(new com.android.volley.VolleyError(e));
            return;
        }
        Request<String> request = new Request<String>(Request.Method.POST, ApiUrls.uploadFile(), errorListener) {
            @Override
            public String getBodyContentType() {
                return "multipart/form-data; boundary=" + boundary;
            }

            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            protected Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
                String text;
                try {
                    text = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    text = new String(response.data);
                }
                return Response.success(text, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(String response) {
                listener.onResponse(response);
            }
        };
        request.setTag(context);
        queue(context).add(request);
    }

    // Consulting and medical records (ConsultApi): orders, disease cards, consultations, records.

    /** uid's orders: data.order (the text consultation's, for a closed disease card), data.order_text and data.order_phone (alipay, count of free consultations left, info). */
    public static void getOrderInfo(Context context, int uid, Response.Listener listener, Response.ErrorListener errorListener) {
        ConsultApi.postJson(context, "order/info", ConsultApi.form("uid", String.valueOf(uid)), listener, errorListener);
    }

    /** uid's unpaid phone order after a call: data.order. */
    public static void queryOrder(Context context, int uid, Response.Listener listener, Response.ErrorListener errorListener) {
        ConsultApi.postJson(context, "order/query", ConsultApi.form("uid", String.valueOf(uid)), listener, errorListener);
    }

    /** The phone consultation's price: data.value. */
    public static void getPayExplain(Context context, Response.Listener listener, Response.ErrorListener errorListener) {
        ConsultApi.postJson(context, "order/explain", ConsultApi.form(), listener, errorListener);
    }

    /** uid's text consultations, newest first ("status" 101 with data, 106 when none). */
    public static void getTextDiseaseCards(Context context, int uid, Response.Listener listener, Response.ErrorListener errorListener) {
        ConsultApi.postJson(context, "card/text", ConsultApi.form("uid", String.valueOf(uid)), listener, errorListener);
    }

    /** A disease card sent to the doctor (images as their uploaded addresses, comma-separated). */
    public static void createDiseaseCard(Context context, com.zd.yuyiapi.bean.DiseaseCard card,
                                         Response.Listener listener, Response.ErrorListener errorListener) {
        StringBuilder images = new StringBuilder();
        if (card.getImages() != null) {
            for (String image : card.getImages()) {
                if (images.length() > 0) images.append(',');
                images.append(image);
            }
        }
        ConsultApi.postText(context, "card/create", ConsultApi.form("uid", String.valueOf(card.getUid()),
                "rid", String.valueOf(card.getRid()), "information", card.getInformation(), "mobile", card.getMobile(),
                "is_phone", String.valueOf(card.getIs_phone()), "images", images.toString()), listener, errorListener);
    }

    /** The disease card of consultation cid. */
    public static void getDiseaseCardInfo(Context context, int uid, int cid, Response.Listener listener, Response.ErrorListener errorListener) {
        ConsultApi.postText(context, "card/info", ConsultApi.form("uid", String.valueOf(uid), "cid", String.valueOf(cid)),
                listener, errorListener);
    }

    /** uid's consultations (text and phone). */
    public static void getConsults(Context context, int uid, Response.Listener listener, Response.ErrorListener errorListener) {
        ConsultApi.postText(context, "consult/list", ConsultApi.form("uid", String.valueOf(uid)), listener, errorListener);
    }

    /** uid's medical records (the ones a disease card is written about). */
    public static void getDiseaseCards(Context context, int uid, Response.Listener listener, Response.ErrorListener errorListener) {
        ConsultApi.postText(context, "record/list", ConsultApi.form("uid", String.valueOf(uid)), listener, errorListener);
    }

    /** Medical record rid of uid. */
    public static void getMedicalRecordInfo(Context context, int uid, int rid, Response.Listener listener, Response.ErrorListener errorListener) {
        ConsultApi.postText(context, "record/info", ConsultApi.form("uid", String.valueOf(uid), "rid", String.valueOf(rid)),
                listener, errorListener);
    }

    public static void addRecord(Context context, com.zd.yuyiapi.bean.MedicalRecord record,
                                 Response.Listener listener, Response.ErrorListener errorListener) {
        ConsultApi.postText(context, "record/add", ConsultApi.recordForm(record), listener, errorListener);
    }

    public static void updateRecord(Context context, com.zd.yuyiapi.bean.MedicalRecord record,
                                    Response.Listener listener, Response.ErrorListener errorListener) {
        ConsultApi.postText(context, "record/update", ConsultApi.recordForm(record), listener, errorListener);
    }

    /** One blood-pressure reading of the user (record_time in seconds; bph/bpl in mmHg, hr per minute). */
    public static void uploadBloodPressure(Context context, com.zd.yuyiapi.bean.BloodPressure bp,
                                           Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.uploadBloodPressure(), form("uid", String.valueOf(bp.getUid()),
                "bph", String.valueOf(bp.getBph()), "bpl", String.valueOf(bp.getBpl()), "hr", String.valueOf(bp.getHr()),
                "record_time", String.valueOf(bp.getRecord_time())), listener, errorListener);
    }

    /** Binds the blood-sugar meter with serial sn to uid (answer code 101 bound, 102 unknown serial, 106 bound to another). */
    public static void bindBloodSugarDevice(Context context, int uid, String sn,
                                            Response.Listener listener, Response.ErrorListener errorListener) {
        postJson(context, ApiUrls.bindBloodSugarDevice(), form("uid", String.valueOf(uid), "sn", sn), listener, errorListener);
    }

    /** A fetal-movement count: uid, starttime (seconds), max_interval/min_interval (seconds), details (offsets in seconds, comma-separated). */
    public static void uploadQuickening(Context context, Map<String, String> params,
                                        Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.uploadQuickening(), params, listener, errorListener);
    }

    /** A heart-rate recording with its chart picture and sound (both Base64); the answer's data holds its fid. */
    public static void uploadHeartRate(Context context, Map<String, String> params,
                                       Response.Listener listener, Response.ErrorListener errorListener) {
        post(context, ApiUrls.uploadHeartRate(), params, listener, errorListener);
    }

    /** uid's friends, under the name the friends tab calls it. */
    public static void getFriendList(Context context, String uid,
                                     Response.Listener listener, Response.ErrorListener errorListener) {
        getFriends(context, uid, listener, errorListener);
    }

    /** The gene screening form of uid: every field of the Gene as a form field of the same name. */
    public static void submitGene(Context context, int uid, com.zd.yuyiapi.bean.Gene gene,
                                  Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, com.google.gson.JsonElement> field
                : new com.google.gson.Gson().toJsonTree(gene).getAsJsonObject().entrySet()) {
            params.put(field.getKey(), field.getValue().getAsString());
        }
        params.put("uid", String.valueOf(uid));
        post(context, ApiUrls.geneSubmit(), params, listener, errorListener);
    }

    /** uid's phone consultation order (the one paid after the call): data.order, its alipay "" when nothing is owed. */
    public static void getPendingOrder(Context context, int uid, Response.Listener listener,
                                       Response.ErrorListener errorListener) {
        postJson(context, ApiUrls.base() + "order/query", form("uid", String.valueOf(uid)), listener, errorListener);
    }
}
