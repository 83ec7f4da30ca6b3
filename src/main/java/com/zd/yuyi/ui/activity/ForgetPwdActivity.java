/*
 * Handles the first step of a password reset. The user enters a phone number, requests an SMS
 * code, then enters that code to move on to RevisePwdActivity. The get-code link is clickable only
 * while the phone field is non-empty. Tapping it validates the phone, draws a random six-digit
 * code, and sends the code to SmsApi together with the native genSMSVerfityCode value; a "101"
 * reply starts the countdown timer. clickNext checks the phone and code through InputValidator
 * before opening the next screen. The static instance field refers to the live activity from
 * onCreate until onDestroy.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.net.SmsApi;
import com.zd.yuyi.ui.activity.base.BaseActivity;
import com.zd.yuyi.ui.widget.ClearEditText;
import com.zd.yuyi.util.InputValidator;
import com.zd.yuyi.util.SimpleTextWatcher;
import com.zd.yuyi.util.SmsCountDownTimer;
import com.zd.yuyiapi.ApiKeys;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码Activity
 */
public class ForgetPwdActivity extends BaseActivity {
    /**
     * Assigned in onCreate and reset to null in onDestroy, so it is null whenever no instance is
     * alive.
     */
    public static ForgetPwdActivity instance = null;

    @Bind(R.id.et_phone)
    ClearEditText et_phone;
    @Bind(R.id.et_verify)
    ClearEditText et_verify;
    @Bind(R.id.tv_get_verification)
    TextView tv_get_verification;

    /**
     * Built in initViews, started only after a "101" send reply, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Implemented in the "util" native library. It takes the phone and the code as a decimal
     * string, and its result is passed as an extra argument to SmsApi.sendVerifyCode.
     */
    public native String genSMSVerfityCode(String phone, String intval);

    static {
        // Runs at class initialization, so the native method is linked before any instance can
        // call it.
        System.loadLibrary("util");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        // initViews reads the bound fields, so it has to run after super.onCreate.
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initViews() {

        // The link starts out disabled, and only the phone text watcher below turns it on.
        tv_get_verification.setClickable(false);
        setHeaderTitle(getString(R.string.revise_pwd));
        showBackButton();
        // The timer runs for 60000 ms in steps of 1000 ms, which gives sixty one-second ticks on
        // the link.
        countDownTimer = new SmsCountDownTimer(tv_get_verification, 60000L, 1000L);
        tv_get_verification.setClickable(false);

        et_phone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // This checks only for emptiness. The phone format is not checked until
                // clickGetSms, so any non-empty text enables the link.
                if (!et_phone.getText().toString().isEmpty()) {
                    tv_get_verification.setClickable(true);
                    tv_get_verification.setTextColor(getResources().getColor(R.color.black_overlay));
                    tv_get_verification.setHintTextColor(getResources().getColor(R.color.black_overlay));
                } else {
                    tv_get_verification.setClickable(false);
                    tv_get_verification.setTextColor(getResources().getColor(R.color.hint_text));
                    tv_get_verification.setHintTextColor(getResources().getColor(R.color.hint_text));
                }
            }
        });
    }

    @OnClick(R.id.tv_get_verification)
    void clickGetSms() {
        // The phone is used untrimmed here, and clickNext also leaves it untrimmed.
        final String phone = et_phone.getText().toString();

        // 判断输入数据
        if (phone.isEmpty()) {
            showToast(getString(R.string.phone_is_empty));
        } else if (!InputValidator.isValidPhone(phone)) {
            showToast(getString(R.string.wrong_format_phone));
        } else {
            // The link is disabled before the request so that repeat taps cannot send again. It is
            // re-enabled on a non-"101" reply or on a parse failure.
            tv_get_verification.setClickable(false);
            // nextDouble is in [0,1), so *9+1 is in [1,10) and *100000 is in [100000,1000000);
            // truncating to int always gives six digits. For example, 0.5 gives 5.5, which becomes
            // 550000.
            final int verifyCode = (int) ((new SecureRandom().nextDouble() * 9 + 1) * 100000);
            // 发送验证码
            SmsApi.sendVerifyCode(this, phone, verifyCode, genSMSVerfityCode(phone, Integer.toString(verifyCode)), new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    try {
                        Logger.e("YUYI", response.toString());
                        dismissLoading();
                        JSONObject json = new JSONObject(response.toString());
                        // "101" is the success code. The user is told the code was sent and the
                        // countdown begins.
                        if (json.optString(ApiKeys.CODE).equals("101")) {
                            showToast(getString(R.string.sent_verify));
                            countDownTimer.start();
                        } else {
                            // On any other code, the server's DATA text is shown as the message
                            // and the link becomes tappable again.
                            showToast(json.optString(ApiKeys.DATA));
                            tv_get_verification.setClickable(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparseable replies only log and re-enable the link; no message is
                        // shown.
                        tv_get_verification.setClickable(true);
                    }
                }
            }, errorListener);
        }
    }

    @OnClick(R.id.btn_forget)
    void clickNext() {
        // The checks run in order and stop at the first failure. The verify code is trimmed but
        // the phone is not. The code is checked by InputValidator.isVerifyCodeValid with the
        // phone, not by a request made here.
        String phone = et_phone.getText().toString();
        String verifyCode = et_verify.getText().toString().trim();

        if (phone.isEmpty()) {
            showToast(getString(R.string.phone_is_empty));
        } else if (!InputValidator.isValidPhone(phone)) {
            showToast(getString(R.string.wrong_format_phone));
        } else if (verifyCode.isEmpty()) {
            showToast(getString(R.string.input_verify));
        } else if (InputValidator.isVerifyCodeValid(verifyCode, phone)) {
            // The phone is passed under the "phone" extra so the next screen knows which account
            // to revise.
            startActivity(new Intent(this, RevisePwdActivity.class).putExtra("phone", phone));
        } else {
            showToast(getString(R.string.verify_error));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Cancelling stops further ticks from updating tv_get_verification after the activity is
        // gone.
        countDownTimer.cancel();
    }

    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View view) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tapping the background layout hides the soft keyboard.
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
