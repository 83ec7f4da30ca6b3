/*
 * Scans QR codes and acts only on the ones with a known prefix. A hospital code is looked up on
 * the server so its page can be opened, and a doctor code signs the current user with that doctor.
 * Every path that stays on the screen calls startSpot to resume recognition. The camera runs
 * between onStart and onStop, and every recognized code is logged and gives a short vibration.
 */
package com.zd.yuyi.ui.signed;

import android.os.Bundle;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.Hospital;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.JsonUtils;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.util.StringUtils;

import org.json.JSONObject;

/**
 * 扫码签约
 */
public class QRCodeActivity extends BaseSwipeBackActivity implements QRCodeView.Delegate {

    /* 医院二维码前缀 */
    private String hospitalPrefix = "yuyi_hospital_";
    /* 医生二维码前缀 */
    private String doctorPrefix = "yuyi_doctor_";
    /**
     * Supplies the user whose id is sent when signing and whose sign flag is updated on success.
     */
    private UserManager userStore;

    /**
     * Set in initView; the camera and recognition calls in the lifecycle methods rely on it.
     */
    QRCodeView scanView;

    /** The network failure of a matched code's request: reported as usual, then scanning resumes. */
    private Response.ErrorListener scanErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            errorListener.onErrorResponse(volleyError);
            scanView.startSpot();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initView() {
        initToolbar();
        setToolbarTitle(getString(R.string.qrcode_sign));
        userStore = new UserManager(this);
        scanView = (ZXingView)findViewById(R.id.zxingview);
        // Recognition starts here, and it restarts after an unmatched code or a failed request.
        scanView.setDelegate(this);
        scanView.startSpot();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The hospital prefix is checked first, so text holding both prefixes is treated as a
        // hospital code. Example: "yuyi_hospital_42" splits into "" and "42", and "42" is sent as
        // the code.
        if (result.contains(hospitalPrefix)) {
            ApiClient.queryHospitalByQrCode(this, result.split(hospitalPrefix)[1].toString(), responseListener, scanErrorListener);
        } else if (result.contains(doctorPrefix)) {
            ApiClient.signDoctor(this, result.split(doctorPrefix)[1].toString(),
                    userStore.getUser().getId(), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            String code = jsonObject.optString(ApiKeys.CODE);
                            // Code "101" is taken as a successful signing; any other code shows
                            // the DATA text as the message and resumes scanning.
                            if (code.equals("101")) {
                                ToastUtils.show("签约成功");

                                // 修改用户信息
                                User user = userStore.getUser();
                                if (user != null) {
                                    // Marks the stored user as signed, so later reads of the user
                                    // reflect it.
                                    user.setIsSign("1");
                                    userStore.saveUser(user);
                                }
                                finish();
                            } else {
                                String desc = jsonObject.optString(ApiKeys.DATA);
                                ToastUtils.show(desc);
                                scanView.startSpot();
                            }
                        }
                    }, scanErrorListener);
        } else {
            ToastUtils.show("请使用预医专属二维码");
            scanView.startSpot();
        }
        // Runs for every result, matched or not. Scanning resumes at once only for an unmatched
        // code; a matched code resumes it when its request fails.
        Logger.error("result:" + result);
        vibrate2();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.show("打开相机出错");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened in onStart and released in onStop, so it is not held while the
        // screen is hidden.
        scanView.startCamera();
    }

    @Override
    protected void onStop() {
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        super.onDestroy();
    }

    /**
     * Vibrates for 200 ms as feedback for each recognized code.
     */
    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    protected void onDataLoaded(JSONObject dataObj) {
        // A parsed hospital opens its page and closes the scanner. An absent DATA object, a null
        // parse or a parse error resumes scanning; the absent object and the parse error also show
        // an error toast first.
        JSONObject hospitalObj = dataObj.optJSONObject(ApiKeys.DATA);
        if (hospitalObj != null && !StringUtils.isEmpty(hospitalObj.toString())) {
            try {
                Hospital hospital = JsonUtils.fromJson(hospitalObj.toString(), Hospital.class);
                if (hospital != null) {
                    HospitalActivity.start(this, hospital);
                    finish();
                } else {
                    scanView.startSpot();
                }
            } catch (Exception e) {
                ToastUtils.show("识别出错了!");
                e.printStackTrace();
                scanView.startSpot();
            }
        } else {
            ToastUtils.show("识别出错了!");
            scanView.startSpot();
        }
    }

    @Override
    protected void onNoData() {
        // Empty data and request errors also resume scanning, so the user can try another code.
        ToastUtils.show("识别出错了!");
        scanView.startSpot();
    }

    @Override
    protected void onRequestError(String message) {
        ToastUtils.show(message);
        scanView.startSpot();
    }

}
