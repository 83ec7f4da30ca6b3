/*
 * Shows one unpaid consultation order and pays it through the Alipay SDK. start2 packs the order
 * and consult type into intent extras, and onCreate calls initData to read them back and fill the
 * views according to the type. A tap on pay URL-decodes the order's alipay string, runs
 * PayTask.pay on a new thread, and sends the raw result string to a main-thread Handler. That
 * handler reads the status code, clears the unpaid flag only on "9000", shows a toast, and
 * finishes the activity on every outcome.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zd.yuyi.R;
import com.zd.yuyi.data.ConsultStatusHelper;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.util.ImageLoader;
import com.zd.yuyi.ui.activity.base.BaseActivity;
import com.zd.yuyi.ui.widget.CircleImageView;
import com.zd.yuyiapi.bean.OrderInfo;
import com.zd.yuyiapi.bean.OrderVoiceInfo;
import com.zd.yuyiapi.bean.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PayActivity extends BaseActivity {
    /**
     * The what code the pay thread uses for its result message; handleMessage ignores any other
     * code.
     */
    private static final int MSG_PAY_RESULT = 1;
    @Bind(R.id.tv_pay)
    TextView mTvPay;

    @Bind(R.id.ll_top)
    LinearLayout mLlTop;

    @Bind(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @Bind(R.id.iv_head)
    CircleImageView mIvHead;

    @Bind(R.id.tv_date)
    TextView mTvDate;

    @Bind(R.id.tv_duration)
    TextView mTvDuration;

    @Bind(R.id.tv_cost)
    TextView mTvCost;

    @Bind(R.id.rl_type)
    RelativeLayout mRvType;

    @Bind(R.id.tv_type)
    TextView mTvType;

    /**
     * Filled by initData from the "order" extra; clickPay does nothing while it is null.
     */
    private OrderInfo orderInfo;
    /**
     * Compared only with TYPE_TEXT; every other value is handled as a phone consult, both for
     * display and when clearing the unpaid flag.
     */
    private int payType;

    /**
     * 启动支付界面
     *
     * @param context
     * @param info
     * @param type    咨询类型
     */
    public static void start2(Context context, OrderInfo info, int type) {
        // Nothing is started when info is null, so a caller passing null gets no screen and no
        // error.
        Intent intent = new Intent(context, PayActivity.class);
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("order", info);
            bundle.putInt("type", type);
            intent.putExtras(bundle);
            // NEW_TASK is required because PhoneStatusReceiver calls this with a broadcast
            // receiver's context rather than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * A Handler built with no Looper argument uses the looper of the thread that creates the
     * activity, the main thread, so the toasts and finish below run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    // msg.obj is the string returned by PayTask.pay. The value returned by
                    // getResult is not used; only the status code is read.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The flag is cleared for the same consult type that the screen was opened
                        // for.
                        if (payType == ConsultStatusHelper.TYPE_TEXT) {
                            new ConsultStatusHelper(PayActivity.this).clearUnpaid(ConsultStatusHelper.TYPE_TEXT);
                        } else {
                            new ConsultStatusHelper(PayActivity.this).clearUnpaid(ConsultStatusHelper.TYPE_PHONE);
                        }
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // In this branch and the failure branch the unpaid flag stays set, so
                            // the order is still counted as unpaid after the screen closes.
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        // The layout must contain every id the view binder requires, or binding fails.
        return R.layout.dialog_call;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderInfo= (OrderInfo) intent.getSerializableExtra("order");
        payType=intent.getExtras().getInt("type");
        if(orderInfo!=null){
            OrderVoiceInfo info=orderInfo.getInfo();
            ImageLoader.load(this,orderInfo.getDoctor_avatar(),mIvHead);
            if (payType == ConsultStatusHelper.TYPE_TEXT) {
                mTvType.setText("文字咨询");
                // createtime is treated as seconds and scaled to milliseconds. The L suffix makes
                // the product a long, so 1,500,000,000 becomes 1,500,000,000,000 without
                // overflowing int.
                mTvDate.setText(DateUtils.formatDate(info.getCreatetime()*1000L));
                // The rl_type row is hidden for text consults and shown for phone consults, which
                // is the only branch that fills mTvDuration.
                mRvType.setVisibility(View.GONE);
                // For example, a pay_fee of 12.5 shows as "12.5 元".
                mTvCost.setText(String.format("%s 元",info.getPay_fee()));
            } else {
                mTvType.setText("电话咨询");
                mTvDate.setText(DateUtils.formatDate(info.getCreatetime()*1000L));
                mRvType.setVisibility(View.VISIBLE);
                // A durationSec of 90 shows as "90 秒".
                mTvDuration.setText(String.format("%s 秒",info.getDurationSec()));
                mTvCost.setText(String.format("%s 元",info.getPay_fee()));
            }
        }
    }

    @OnClick(R.id.tv_pay)
    void clickPay(){
        if(orderInfo!=null){
            final String alipay=orderInfo.getAlipay();
            try {
                // The stored alipay order string is URL-encoded, so it is decoded as UTF-8 before
                // it is passed to the SDK.
                final String decodedAlipay= URLDecoder.decode(alipay,"UTF-8");
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // PayTask.pay blocks until the Alipay flow ends, which is why it runs on
                        // this separate thread and not on the main thread.
                        PayTask alipay = new PayTask(PayActivity.this);
                        String result = alipay.pay(decodedAlipay, true);

                        // The result goes back to the main thread through the handler, because
                        // toasts and finish must not run on the pay thread.
                        Message msg = new Message();
                        msg.what = MSG_PAY_RESULT;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
