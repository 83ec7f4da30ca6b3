/*
 * Each query method builds a POST form of one key (uid or meter serial) with start and end, and
 * query sends it on the shared Volley queue. Its listeners turn the reply into a JSONObject and
 * pass it to whatever view is set when the reply arrives. The save methods take an answer of that
 * shape, read its data array through records, and write each item through that type's DAO,
 * creating the DAO on the application context. Blood-sugar times pass through seconds first, so
 * callers may give either seconds or yyyyMMddHHmmss text.
 */
package com.zd.yuyi.data;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zd.yuyi.data.dao.BloodPressureDao;
import com.zd.yuyi.data.dao.BloodSugarDao;
import com.zd.yuyi.data.dao.QuickeningDao;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiUrls;
import com.zd.yuyiapi.bean.BloodPressure;
import com.zd.yuyiapi.bean.HeartRateEntity;
import com.zd.yuyiapi.bean.NewBloodSugar;
import com.zd.yuyiapi.bean.Quickening;
import com.zd.yuyiapi.bean.QuickeningDetails;
import com.zd.yuyiapi.bean.Weight;
import com.zd.yuyiapi.dao.HeartRateDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Fetches a user's measurements of one type from the older API and stores them in the device's
 * database. Types: 1 blood pressure, 2 blood sugar, 3 weight, 4 fetal movements, 5 heart rates.
 * An answer with records goes to onQuerySuccess(type, answer); one without records, a refusal or
 * no answer at all goes to onQueryFailed(type, answer), so a chain of queries can move on.
 */
public class DataManager {
    public static final int TYPE_BLOOD_PRESSURE = 1;
    public static final int TYPE_BLOOD_SUGAR = 2;
    public static final int TYPE_WEIGHT = 3;
    public static final int TYPE_QUICKENING = 4;
    public static final int TYPE_HEART_RATE = 5;

    public interface DataSyncView {
        void onQuerySuccess(int type, JSONObject response);

        /**
         * By default this forwards to onQueryFailedWithType, so a view may override either one;
         * overriding this one ends the forwarding.
         */
        default void onQueryFailed(int type, JSONObject response) {
            onQueryFailedWithType(type, response);
        }

        default void onQueryFailedWithType(int type, JSONObject response) {
        }

        default void onQueryFailed(JSONObject response) {
        }

        default void onQueryFinished(JSONObject response) {
        }

        default void onFailed(JSONObject response) {
        }
    }

    private final Context context;
    /**
     * Null until setDataSyncView is called, and read only when an answer comes back, not when the
     * request is sent, so a view set after a query still gets its answer.
     */
    private DataSyncView view;

    public DataManager(Context context) {
        // Only the application context is kept, so neither the manager nor its queued requests
        // hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void setDataSyncView(DataSyncView view) {
        this.view = view;
    }

    /** The user's blood pressures with start <= record time <= end (seconds). */
    public void queryBloodPressures(int uid, long start, long end) {
        query(TYPE_BLOOD_PRESSURE, "bloodpressure/list", "uid", String.valueOf(uid), start, end);
    }

    /** The meter's readings between start and end (seconds, or yyyyMMddHHmmss). */
    public void queryBloodSugars(String sn, String start, String end) {
        // Both ends go through seconds, so "0" gives 0 and a 14-character text is read as
        // yyyyMMddHHmmss in the device's default time zone.
        query(TYPE_BLOOD_SUGAR, "bloodsugar/list", "sn", sn, seconds(start), seconds(end));
    }

    public void queryWeights(int uid, long start, long end) {
        query(TYPE_WEIGHT, "weight/list", "uid", String.valueOf(uid), start, end);
    }

    public void queryQuickenings(int uid, long start, long end) {
        query(TYPE_QUICKENING, "quickening/list", "uid", String.valueOf(uid), start, end);
    }

    public void queryHeartRates(int uid, long start, long end) {
        query(TYPE_HEART_RATE, "heartrate/list", "uid", String.valueOf(uid), start, end);
    }

    /** All the user's records of the type up to time (seconds), as the settings' data import asks. */
    public void queryData(int uid, long deviceType, long time, int type) {
        // Other types, TYPE_BLOOD_SUGAR among them, send no request, so no callback reaches the
        // view; blood sugar needs the meter serial and goes through queryBloodSugar.
        switch (type) {
            case TYPE_BLOOD_PRESSURE:
                queryBloodPressures(uid, 0, time);
                break;
            case TYPE_WEIGHT:
                queryWeights(uid, 0, time);
                break;
            case TYPE_QUICKENING:
                queryQuickenings(uid, 0, time);
                break;
            case TYPE_HEART_RATE:
                queryHeartRates(uid, 0, time);
                break;
        }
    }

    /** All the meter's readings up to time (seconds). */
    public void queryBloodSugar(String sn, String deviceType, String time) {
        // "0" passes through seconds as start 0, so every reading up to time is asked for.
        queryBloodSugars(sn, "0", time);
    }

    public void saveBloodPressures(JSONObject response, int uid) {
        BloodPressureDao dao = new BloodPressureDao(context);
        // A null answer or one without a data array gives an empty array, so nothing is stored.
        JSONArray list = records(response);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            BloodPressure bp = new BloodPressure();
            bp.setUid(uid);
            bp.setBph(item.optInt("bph"));
            bp.setBpl(item.optInt("bpl"));
            bp.setHr(item.optInt("hr"));
            bp.setRecord_time(item.optLong("record_time"));
            // Rows from the server are marked as uploaded, so BloodPressureDao.findUnuploaded
            // never sends them back.
            bp.setIs_syned(1);
            // BloodPressureDao replaces the user's row with the same record_time, so fetching
            // overlapping ranges twice does not duplicate readings.
            dao.insert(bp);
        }
    }

    public void saveBloodPressure(JSONObject response, int uid) {
        saveBloodPressures(response, uid);
    }

    /** Readings the meter's cloud already had are not stored twice. */
    public void saveBloodSugars(JSONObject response) {
        BloodSugarDao dao = new BloodSugarDao(context);
        JSONArray list = records(response);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            NewBloodSugar bs = new NewBloodSugar();
            bs.setAct(item.optString("act"));
            bs.setDevid(item.optInt("devid"));
            bs.setBloodGlu((float) item.optDouble("bloodGlu"));
            bs.setBgState(item.optInt("bgState"));
            bs.setTestTime(item.optString("testTime"));
            bs.setRecvTime(item.optString("recvTime"));
            if (stored(dao, bs)) continue;
            dao.insert(bs);
        }
    }

    /**
     * A reading counts as stored when the same meter already has one with the same receive second,
     * the same bgState and an equal bloodGlu. Both values come through the same float conversion,
     * so the second of two fetches of one answer finds every row and adds nothing.
     */
    private static boolean stored(BloodSugarDao dao, NewBloodSugar bs) {
        long time = bs.recvTime();
        for (NewBloodSugar old : dao.query(String.valueOf(bs.getDevid()), time, time, bs.getBgState())) {
            if (old.getBloodGlu() == bs.getBloodGlu()) return true;
        }
        return false;
    }

    public void saveBloodSugar(JSONObject response, int uid) {
        saveBloodSugars(response);
    }

    public void saveWeights(JSONObject response, int uid) {
        WeightDao dao = new WeightDao(context);
        JSONArray list = records(response);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            Weight weight = new Weight();
            weight.setUid(uid);
            weight.setWeight((float) item.optDouble("weight"));
            weight.setRecord_time(item.optLong("record_time"));
            weight.setGravida(item.optInt("gravida"));
            dao.insert(weight);
        }
    }

    public void saveWeight(JSONObject response, int uid) {
        saveWeights(response, uid);
    }

    /** Each session with its movements (offsets in seconds from its start). */
    public void saveQuickenings(JSONObject response, int uid) {
        QuickeningDao dao = new QuickeningDao(context);
        JSONArray list = records(response);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            Quickening q = new Quickening(uid, item.optLong("starttime"));
            q.setMax_interval(item.optLong("max_interval"));
            q.setMin_interval(item.optLong("min_interval"));
            q.setIs_syned(1);
            // This insert must come first: it removes any session with the same start (and its
            // movements) and sets q's id, which insertDetails writes as each movement's
            // quickening_id.
            dao.insert(q);
            String details = item.optString("details");
            // An empty details text means no movements; splitting it would give one empty piece
            // that Long.parseLong cannot read.
            if (details.isEmpty()) continue;
            // For example "0, 35,90" gives offsets 0, 35 and 90 once each piece is trimmed.
            for (String offset : details.split(",")) {
                dao.insertDetails(new QuickeningDetails(q, Long.parseLong(offset.trim())));
            }
        }
    }

    public void saveFetalMovement(JSONObject response, int uid) {
        saveQuickenings(response, uid);
    }

    public void saveHeartRates(JSONObject response, int uid) {
        HeartRateDao dao = new HeartRateDao(context);
        JSONArray list = records(response);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            HeartRateEntity r = new HeartRateEntity();
            r.setUid(uid);
            r.setTimestamp(item.optLong("timestamp"));
            r.setDuration(item.optInt("duration"));
            r.setAverage((float) item.optDouble("average"));
            // adult is true for "true" in any letter case (a JSON true reads as "true" too) or for
            // "1"; any other text, or a missing key, gives false.
            r.setAdult(Boolean.parseBoolean(item.optString("adult")) || "1".equals(item.optString("adult")));
            r.setValues(item.optString("rates"));
            r.setImgPath(item.optString("image"));
            r.setFilePath(item.optString("voice"));
            r.setFid(item.optString("fid"));
            dao.insert(r);
        }
    }

    public void saveHeartRate(JSONObject response, int uid) {
        saveHeartRates(response, uid);
    }

    private static JSONArray records(JSONObject response) {
        // A missing data key, or one that is not an array, gives null here and so an empty array
        // below.
        JSONArray list = response == null ? null : response.optJSONArray("data");
        return list == null ? new JSONArray() : list;
    }

    /** Seconds of a time given as seconds or as yyyyMMddHHmmss. */
    private static long seconds(String time) {
        if (time != null && time.length() == 14) {
            try {
                // The parse gives milliseconds since the epoch; dividing by 1000 gives seconds.
                return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time).getTime() / 1000;
            } catch (ParseException e) {
                return 0;
            }
        }
        try {
            // Anything not a 14-character date, null included, must be a whole number of seconds;
            // otherwise the result is 0.
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void query(final int type, String path, String key, String value, long start, long end) {
        final Map<String, String> params = new HashMap<>();
        // A null value, such as a null serial, leaves its key out of the form instead of sending
        // the text "null".
        if (value != null) params.put(key, value);
        params.put("start", String.valueOf(start));
        params.put("end", String.valueOf(end));
        StringRequest request = new StringRequest(Request.Method.POST, ApiUrls.base() + path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String body) {
                        JSONObject answer;
                        try {
                            answer = new JSONObject(body);
                        } catch (JSONException e) {
                            // A body that is not JSON becomes a failure object with code "-1", so
                            // the view always gets a JSONObject.
                            answer = failure(e.getMessage());
                        }
                        if (view == null) return;
                        // optString also turns a numeric code into text, so 101 and "101" both
                        // match. A 101 answer with an empty data array still goes to
                        // onQueryFailed, which lets a chain of queries move on.
                        if ("101".equals(answer.optString("code")) && records(answer).length() > 0) {
                            view.onQuerySuccess(type, answer);
                        } else {
                            view.onQueryFailed(type, answer);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error also reaches onQueryFailed, with code "-1" and the
                // error's text as message.
                if (view != null) view.onQueryFailed(type, failure(String.valueOf(error)));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley encodes this map as the POST form body.
                return params;
            }
        };
        // Tagging with the manager lets RequestQueue.cancelAll(this) drop all of its pending
        // requests at once.
        request.setTag(this);
        ApiClient.queue(context).add(request);
    }

    /**
     * The put calls here use fixed non-null keys, so the JSONException branch is never expected to
     * run.
     */
    private static JSONObject failure(String message) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", "-1");
            answer.put("message", message);
        } catch (JSONException ignored) {
        }
        return answer;
    }
}
