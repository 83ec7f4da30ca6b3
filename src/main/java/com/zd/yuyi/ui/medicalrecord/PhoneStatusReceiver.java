/*
 * Listens for phone call state broadcasts. When the state returns to idle after an off-hook state
 * has been seen, it asks the server whether the logged-in user has an order to pay. A response
 * with an alipay string marks the phone consult unpaid and opens PayActivity, and a response with
 * an empty one clears the flag. Any other response clears the flag and queues another query
 * through retryHandler, limited by retryCount.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.logging.util.Logger;
import com.google.gson.Gson;
import com.zd.yuyi.data.ConsultStatusHelper;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.util.StringUtils;
import com.zd.yuyiapi.bean.OrderInfo;
import com.zd.yuyiapi.bean.User;

import org.json.JSONObject;

/**
 * 监听来电广播接收者
 */
public class PhoneStatusReceiver extends BroadcastReceiver {
    /**
     * Stored on every broadcast so that retryHandler can repeat the query with a context.
     */
    private Context context;
    /**
     * Static, so the value survives across receiver instances, since each broadcast may be
     * delivered to a new one.
     */
    private static boolean isCallConnected = false; //是否接听，标示电话是否是挂断

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The state is read from TelephonyManager at the moment of the broadcast, not from the
        // intent's extras.
        switch (telephonyManager.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE://挂断
                Logger.e("挂断");
                // Until an off-hook state has been seen, an idle state causes no query, so a ring
                // that ends unanswered triggers nothing.
                if (isCallConnected) {
                    UserManager userManager = new UserManager(context);
                    final User user = userManager.getUser();
                    if (user != null) {
                        queryUnpaidOrder(user.getId(), context);
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK://接听
                isCallConnected = true;
                Logger.e("接听");
                break;

            case TelephonyManager.CALL_STATE_RINGING://响铃中
                Logger.e("响铃");
                break;
        }
    }

    /**
     * Counted per receiver instance. Query 1 fails and the count becomes 1, so query 2 runs; it
     * fails and the count becomes 2, so query 3 runs; it fails and the count becomes 3, so no more
     * queries are sent.
     */
    int retryCount = 0;
    Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                retryCount++;
                if (retryCount < 3) {
                    // The user id travels in arg1 of the retry message.
                    int userId = msg.arg1;
                    queryUnpaidOrder(userId, context);
                }
            }
        }
    };

    /**
     * 查询是否需要支付电话费
     */
    private void queryUnpaidOrder(final int userId, final Context context) {
        ApiClient.queryOrder(context, userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String code = response.optString(ApiKeys.CODE);
                String status = response.optString(ApiKeys.STATUS);
                // Either a code of "101" or a status of "success" is enough for the response to be
                // parsed as an order.
                if (code.equals("101") || status.equals("success")) {
                    //订单
                    JSONObject datajson = response.optJSONObject(ApiKeys.DATA);
                    // The order object under data is turned into an OrderInfo with Gson.
                    JSONObject orderjson = datajson.optJSONObject(ApiKeys.ORDER);
                    Gson gson = new Gson();
                    OrderInfo orderInfo = gson.fromJson(orderjson.toString(), OrderInfo.class);
                    if (StringUtils.isEmpty(orderInfo.getAlipay())) {
                        //无支付信息
                        new ConsultStatusHelper(context).clearUnpaid(ConsultStatusHelper.TYPE_PHONE);
                    } else {
                        // The flag is marked before the pay screen opens, and PayActivity clears
                        // it only when payment returns "9000".
                        new ConsultStatusHelper(context).markUnpaid(ConsultStatusHelper.TYPE_PHONE);
                        //弹出支付界面
                        PayActivity.start2(context, orderInfo, ConsultStatusHelper.TYPE_PHONE);
                    }
                } else {
                    // The flag is cleared before the retry, so it stays cleared if every retry
                    // also fails.
                    new ConsultStatusHelper(context).clearUnpaid(ConsultStatusHelper.TYPE_PHONE);
                    Message message = retryHandler.obtainMessage();
                    message.what = 1;
                    message.arg1 = userId;
                    retryHandler.sendMessage(message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

}
