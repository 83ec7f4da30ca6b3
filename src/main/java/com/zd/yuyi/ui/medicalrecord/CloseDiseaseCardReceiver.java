/*
 * On a broadcast, fetches the signed-in user's order to see whether a disease-card payment is
 * still open. A successful reply with a non-empty alipay value sets the DISEASE_CARD flag and
 * opens the pay screen, and an empty value clears the flag. Any other code, or a network error,
 * posts a message to retryHandler, which repeats the request while retryCount stays below 3.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zd.yuyi.data.ConsultStatusHelper;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.OrderInfo;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.util.StringUtils;

import org.json.JSONObject;

/**
 * [description]: 用于当服务端关闭了会诊卡的情况下，验证会话是否支付
 */

public class CloseDiseaseCardReceiver extends BroadcastReceiver {

    private Context context;

    /**
     * Each message raises this first, so after the first request at most two more are sent, at
     * counts 1 and 2, and the message that reaches 3 is dropped.
     */
    int retryCount = 0;
    Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    retryCount++;
                    if (retryCount < 3) {
                        int userId = msg.arg1;
                        // Uses the context saved in onReceive, since the message carries only the
                        // user id, in arg1.
                        requestPayInfo(userId, context);
                    }
                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        User user = new UserManager(context).getUser();
        // With no signed-in user nothing is requested.
        if (user != null) {
            int userId = user.getId();
            requestPayInfo(userId, context);
        }
    }

    private void requestPayInfo(final int userId, final Context context) {
        ApiClient.getOrderInfo(context, userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                String r = jsonObject.optString(ApiKeys.CODE);
                String s = jsonObject.optString(ApiKeys.STATUS);
                // Either the code field or the status field is enough to treat the reply as a
                // success.
                if (r.equals("101") || s.equals("success")) {
                    JSONObject t = jsonObject.optJSONObject(ApiKeys.DATA);
                    JSONObject payInfoJson = t.optJSONObject(ApiKeys.ORDER);

                    Gson gson = new Gson();
                    OrderInfo payInfo = gson.fromJson(payInfoJson.toString(), OrderInfo.class);
                    if (StringUtils.isEmpty(payInfo.getAlipay())) {
                        new ConsultStatusHelper(context).clearFlag(ConsultStatusHelper.DISEASE_CARD);
                    } else {
                        new ConsultStatusHelper(context).setFlag(ConsultStatusHelper.DISEASE_CARD);
                        PayActivity.start2(context, payInfo, ConsultStatusHelper.DISEASE_CARD);
                    }
                } else {
                    // The flag is cleared before retrying, so it stays cleared unless a later
                    // retry succeeds with a payment value.
                    new ConsultStatusHelper(context).clearFlag(ConsultStatusHelper.DISEASE_CARD);

                    Message msg = retryHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = userId;
                    retryHandler.sendMessage(msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Message msg = retryHandler.obtainMessage();
                msg.what = 1;
                msg.arg1 = userId;
                retryHandler.sendMessage(msg);
            }
        });
    }


}
