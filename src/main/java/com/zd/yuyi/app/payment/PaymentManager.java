/*
 * Process-wide holder for WeChat Pay and Alipay flows, created once by init and fetched through
 * getInstance, which returns null until init has run. For WeChat, startWechatPay stores the
 * callback and charge entity, then sends a PayReq through a freshly registered IWXAPI. The result
 * intent later comes back through handleWechatResult, and getWechatCallback exposes the stored
 * callback to the code that handles the response. For Alipay, payAlipay runs the blocking PayTask
 * on the io scheduler, turns its result into a numeric status and delivers it on the main thread.
 * clearPayState drops the state of one flow at a time.
 */
package com.zd.yuyi.app.payment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zd.yuyi.repository.entity.health.charge.WXChargeEntity;
import com.zd.yuyi.wxapi.WXPayEntryActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class PaymentManager {
    /**
     * Weak so the singleton does not keep the application strongly referenced; it is used only to
     * show toasts.
     */
    private WeakReference<Application> appRef;
    private IWXAPI wxApi;
    private static PaymentManager instance;
    /**
     * Set by startWechatPay and kept until clearPayState(0), so the callback outlives the request
     * it was sent with.
     */
    private WechatCallback wechatCallback;
    private WXChargeEntity chargeEntity;
    /**
     * Subscription of the latest payAlipay call, disposed by clearPayState(1).
     */
    private io.reactivex.disposables.Disposable payDisposable;


    private PaymentManager(Application app) {
        this.appRef = new WeakReference<>(app);

    }

    public static PaymentManager getInstance() {
        return instance;
    }

    public static void init(Application app) {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager(app);
                }
            }
        }
    }

    public void startWechatPay(Activity activity, WXChargeEntity entity, WechatCallback callback) {
        this.wechatCallback = callback;
        this.chargeEntity = entity;
        sendWechatRequest(activity);
    }

    private void sendWechatRequest(Activity activity) {
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // When WeChat is missing, too old to support pay, or no entity was given, the stored
        // callback's onCancel runs and no request is sent.
        if (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT || chargeEntity == null) {
            if (wechatCallback != null) {
                wechatCallback.onCancel();
            }
            return;
        }
        PayReq request = new PayReq();
        request.appId = chargeEntity.getAppId();
        request.partnerId = chargeEntity.getPartnerId();
        request.prepayId = chargeEntity.getPrepayId();
        request.packageValue = chargeEntity.getPackageValue();
        request.nonceStr = chargeEntity.getNonceStr();
        request.timeStamp = chargeEntity.getTimeStamp();
        request.sign = chargeEntity.getSign();
        wxApi.sendReq(request);
    }

    public void handleWechatResult(Intent intent, WXPayEntryActivity activity) {
        if (wxApi != null) {
            // handleIntent returns false when the intent carries no WeChat response, and the entry
            // activity is then finished. Nothing happens when wxApi is null, which is the case
            // before any request is sent or after clearPayState(0).
            if (!wxApi.handleIntent(intent, activity)) {
                activity.finish();
            }
        }
    }

    public interface WechatCallback {
        boolean onResponse(BaseResp resp);

        void onCancel();
    }

    public boolean payAlipay(final Activity activity, String payInfo, final AlipayCallback alipayCallback) {
        payDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                PayTask task = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = task.pay(payInfo, true);
                // skip past "resultStatus={" and cut at the closing brace
                int idx = result.indexOf("resultStatus");
                // For "resultStatus={9000};memo={}", the substring is "9000};memo={}", and cutting
                // at its first brace leaves "9000".
                String resultSub = result.substring(idx + 14);
                idx = resultSub.indexOf("}");
                resultSub = resultSub.substring(0, idx);
                // An empty or non-numeric status falls back to 6004, the same code the toast
                // reports as an unknown result.
                if (TextUtils.isEmpty(resultSub) || !TextUtils.isDigitsOnly(resultSub)) {
                    e.onNext(6004);
                } else {
                    e.onNext(Integer.valueOf(resultSub));
                }
                e.onComplete();

            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // A callback that returns true takes over handling of the result. With no
                        // callback, or a false return, a short toast names the status, and
                        // unlisted codes get a generic error message.
                        if (alipayCallback == null || !alipayCallback.onResult(integer)) {
                            Application app = appRef.get();
                            if (app == null) {
                                // If the application has been collected, the status is dropped
                                // silently.
                                return;
                            }
                            String msg = "";
                            switch (integer) {
                                case 9000:
                                    msg = "支付成功";
                                    break;
                                case 4000:
                                    msg = "支付失败";
                                    break;
                                case 6001:
                                    msg = "取消";
                                    break;
                                case 6002:
                                    msg = "网络连接出错";
                                    break;
                                case 8000:
                                    msg = "正在处理中";
                                    break;
                                case 5000:
                                    msg = "重复请求";
                                    break;
                                case 6004:
                                    msg = "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
                                    break;
                                default:
                                    msg = "其它支付错误";
                            }
                            Toast.makeText(app.getApplicationContext(),
                                    msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Always true; the actual result arrives later through the callback or the toast.
        return true;
    }

    public WechatCallback getWechatCallback() {
        return wechatCallback;
    }

    public interface AlipayCallback {
        boolean onResult(Integer status);
    }

    /**
     * Type 0 unregisters and drops the WeChat API, callback and entity. Type 1 disposes a pending
     * Alipay subscription so its result is not delivered. Any other value does nothing.
     */
    public void clearPayState(int type) {
        switch (type) {
            case 0:
                // Read into a local so the null check and the unregister act on the same
                // reference.
                final IWXAPI tmp = wxApi;
                if (tmp != null) {
                    tmp.unregisterApp();
                    wxApi = null;
                }
                wechatCallback = null;
                chargeEntity = null;
                break;
            case 1:
                io.reactivex.disposables.Disposable disp = payDisposable;
                if (disp != null) {
                    if (!disp.isDisposed()) {
                        disp.dispose();
                    }
                    payDisposable = null;
                }
                break;
        }
    }
}
