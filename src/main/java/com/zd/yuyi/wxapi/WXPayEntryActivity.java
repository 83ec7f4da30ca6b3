package com.zd.yuyi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zd.yuyi.app.payment.PaymentManager;

/**
 * WeChat opens this screen (package + ".wxapi.WXPayEntryActivity") with the result of a payment.
 * It hands the intent to PaymentManager, passes the answer to the waiting WechatCallback and
 * closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleResult(intent);
    }

    /**
     * Without a PaymentManager, or with no payment under way, there is nothing to report.
     */
    private void handleResult(Intent intent) {
        PaymentManager manager = PaymentManager.getInstance();
        if (manager == null) {
            finish();
            return;
        }
        manager.handleWechatResult(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * The toast shows only when there is no callback or the callback returns false; returning
     * true means the caller has told the user itself.
     */
    @Override
    public void onResp(BaseResp resp) {
        PaymentManager manager = PaymentManager.getInstance();
        PaymentManager.WechatCallback callback = manager != null ? manager.getWechatCallback() : null;
        if (callback == null || !callback.onResponse(resp)) {
            String msg;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    msg = "支付成功";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    msg = "取消";
                    break;
                default:
                    msg = "支付失败";
            }
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
