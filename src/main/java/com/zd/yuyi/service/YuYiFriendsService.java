/*
 * Refreshes the data kept for the signed-in user's friends, one pass per start. onHandleIntent
 * loads the user, requests the friend list through ApiClient, and calls refresh for each uid in
 * the answer's data array. refresh gives one DataManager a callback and then runs four queries,
 * for blood pressure, weight, quickening and heart rate. Each query asks for records after the
 * newest one the matching DAO holds for that friend, up to now. Each successful answer is saved
 * under the friend's uid, sets both badge flags and posts a sticky NotifyEvent.
 */
package com.zd.yuyi.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.zd.yuyi.bean.NotifyEvent;
import com.zd.yuyi.data.DataManager;
import com.zd.yuyi.data.dao.BloodPressureDao;
import com.zd.yuyi.data.dao.QuickeningDao;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.dao.HeartRateDao;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started hourly by ServiceScheduler with action com.zd.yuyi.service.action.REFRESHDATA to refresh the friends circle (医友圈):
 * each friend's measurements newer than those kept on the device are fetched and kept; a friend with new data gets its
 * mark (FRIEND_BADGE + uid) and the data tab its badge (FRIEND_BADGE and the sticky NotifyEvent).
 */
public class YuYiFriendsService extends IntentService {
    public static final String ACTION = "com.zd.yuyi.service.action.REFRESHDATA";

    public YuYiFriendsService() {
        super("YuYiFriendsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Ignore a null intent or an intent with another action.
        if (intent == null || !ACTION.equals(intent.getAction())) return;
        final Context context = getApplicationContext();
        User user = new UserManager(context).getUser();
        // With no user, or an id of 0 or below, there is no friend list to ask for.
        if (user == null || user.getId() <= 0) return;
        // No error listener is passed, so a failed friend-list request changes nothing until the
        // next start.
        ApiClient.getFriendList(context, String.valueOf(user.getId()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray friends = new JSONObject(response).optJSONArray(ApiKeys.DATA);
                    // The null check covers an answer without a data array, which then refreshes
                    // nobody.
                    for (int i = 0; friends != null && i < friends.length(); i++) {
                        refresh(context, friends.optJSONObject(i).optInt(ApiKeys.UID));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    private static void refresh(Context context, final int uid) {
        final DataManager manager = new DataManager(context);
        manager.setDataSyncView(new DataManager.DataSyncView() {
            @Override
            public void onQuerySuccess(int type, JSONObject response) {
                // The callback type picks the store: the first three types have their own branch,
                // and any other type is saved as heart rates. This gives the four queries below
                // their four branches.
                if (type == DataManager.TYPE_BLOOD_PRESSURE) manager.saveBloodPressures(response, uid);
                else if (type == DataManager.TYPE_WEIGHT) manager.saveWeights(response, uid);
                else if (type == DataManager.TYPE_QUICKENING) manager.saveQuickenings(response, uid);
                else manager.saveHeartRates(response, uid);
                // The uid-suffixed flag marks this one friend, and the plain flag marks the data
                // tab. Posting the event sticky lets a subscriber that registers later still
                // receive it.
                PreferenceStore.getInstance().putInt(ApiKeys.FRIEND_BADGE + uid, 1);
                PreferenceStore.getInstance().putInt(ApiKeys.FRIEND_BADGE, 1);
                EventBus.getDefault().postSticky(new NotifyEvent());
            }
        });
        // Current time in seconds, the unit record_time is stored in, e.g. 1,700,000,000,500 ms
        // becomes 1,700,000,000.
        long now = System.currentTimeMillis() / 1000;
        // Starting one second past the newest kept record skips records already stored: with a
        // latest time of 1000, the query covers 1001 to now.
        manager.queryBloodPressures(uid, new BloodPressureDao(context).getLatestTime(uid) + 1, now);
        manager.queryWeights(uid, new WeightDao(context).getLatestTime(uid) + 1, now);
        manager.queryQuickenings(uid, new QuickeningDao(context).getLatestTime(uid) + 1, now);
        manager.queryHeartRates(uid, new HeartRateDao(context).getLatestTime(uid) + 1, now);
    }
}
