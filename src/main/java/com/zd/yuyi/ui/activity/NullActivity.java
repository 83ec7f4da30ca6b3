/*
 * Shows one of two static pages chosen by an int "tag" extra. Tag 1 shows the service-terms layout
 * titled 服务条款; any other tag shows the wait-call layout with an empty title. getLayoutId reads the
 * extra into pageTag, and initViews then picks the title from it. CallStateListener logs changes
 * in phone call state.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;

public class NullActivity extends BaseSwipeBackActivity {
    private CallStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    private int pageTag;

    /**
     * A tag of 0 starts nothing, since 0 would be indistinguishable from the missing-key default
     * of Bundle.getInt.
     */
    public static void startWithTag(Context context, int tag) {
        Intent intent = new Intent(context, NullActivity.class);
        if (tag != 0) {
            intent.putExtra("tag", tag);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public int getLayoutId() {
        pageTag = getIntent().getExtras().getInt("tag");
        return pageTag == 1 ? R.layout.activity_agreement : R.layout.activity_wait_call;
    }

    @Override
    protected void initViews() {
        initToolbar();
        if (pageTag == 1) {
            setTitleText("服务条款");
        } else {
            setTitleText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs a message for each of the idle, ringing and off-hook states and nothing for any other
     * state; every state is still passed on to the superclass.
     */
    class CallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                /**
                 * 空闲状态
                 */
                case TelephonyManager.CALL_STATE_IDLE:
                    Logger.e("挂断");
                    break;
                /**
                 * 响铃状态 receive call
                 */
                case TelephonyManager.CALL_STATE_RINGING:
                    Logger.e("响铃");
                    break;
                /**
                 * 拨打电话或者通话状态
                 */
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Logger.e("接听");
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }

    }
}
