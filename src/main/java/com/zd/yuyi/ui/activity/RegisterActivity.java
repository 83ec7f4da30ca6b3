/*
 * Registers an account by phone number, either plainly or by binding a third-party login, chosen
 * in initView by whether the launching intent has extras. The verification button becomes
 * clickable once a phone is typed, and onClickGetVerify sends a random code and starts a 60-second
 * countdown when the reply is accepted. onClickRegister validates the form and calls
 * ApiClient.register or bindRegister with the base class's listeners. The onRegisterSuccess and
 * onRegisterFailed overrides save the account and open MainActivity, or show the error.
 */
package com.zd.yuyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.logging.util.Logger;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zd.yuyi.R;
import com.zd.yuyi.account.auth.AuthManager;
import com.zd.yuyi.bean.user.Auth;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.net.SmsApi;
import com.zd.yuyi.util.JsonUtils;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyi.util.SimpleTextWatcher;
import com.zd.yuyi.util.SmsCountDownTimer;
import com.zd.yuyi.util.UserParser;
import com.zd.yuyi.util.InputValidator;
import com.zd.yuyi.ui.activity.base.BaseActivity;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyi.ui.widget.dialog.DialogBuilder;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.ApiConstants;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.util.StringUtils;

import java.security.SecureRandom;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    private UserManager accountManager;
    /**
     * Created in initView and cancelled in onDestroy; it is started only after the SMS reply
     * carries code "101".
     */
    private CountDownTimer countDownTimer;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_password2)
    EditText et_password2;
    @Bind(R.id.cb_register)
    CheckBox cb_register;
    @Bind(R.id.tv_get_verification)
    TextView tv_get_verification;
    @Bind(R.id.et_verify)
    EditText et_verify;
    private User user;
    private Intent intent;
    /**
     * True when the intent carried extras that parsed without error; it selects bindRegister over
     * register, and is reset to false if parsing throws.
     */
    private boolean isThirdPartyBind = false;
    /**
     * gender, openId, avatarUrl and nickname hold the third-party profile read in initView and are
     * sent only by bindRegister.
     */
    private String gender;
    private String openId;
    private String avatarUrl;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountManager = new UserManager(this);
        // The intent is cached before initView, which reads its extras, and onClickRegister reads
        // them again.
        intent = getIntent();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick(R.id.btn_register)
    public void onClickRegister() {
        String strPhone = et_phone.getText().toString();
        String strPwd = et_password.getText().toString();
        String strPwd2 = et_password2.getText().toString();
        String strVerify = et_verify.getText().toString().trim();
        // Checks run in order and only the first failure is reported: empty fields, phone format,
        // verification code, agreement box, password match, then length. Only the code is trimmed;
        // phone and passwords are used exactly as typed.
        if (strPhone.isEmpty()) {
            showToast(getString(R.string.phone_is_empty));
        } else if (strPwd.isEmpty()) {
            showToast(getString(R.string.password_enter));
        } else if (strPwd2.isEmpty()) {
            showToast(getString(R.string.confirm_password));
        } else if (strVerify.isEmpty()) {
            showToast(getString(R.string.input_verify));
        } else if (!InputValidator.isPhone(strPhone)) {
            showToast(getString(R.string.wrong_format_phone));
        } else if (!InputValidator.checkVerifyCode(strVerify, strPhone)) {
            showToast(getString(R.string.verify_error));
        } else if (!cb_register.isChecked()) {
            showAgreementDialog();
        } else if (!strPwd.equals(strPwd2)) {
            showToast(getString(R.string.entered_passwords_differ));
        } else if (strPwd.length() < 6) {
            // Length counts characters, so "12345" is rejected and "123456" passes.
            showToast("密码位数不得少于6位!");
        } else {
            showProgress("正在注册...");
            // In bind mode the login type from the extras picks the request: 1 sends LOGIN_WEIBO,
            // 2 sends LOGIN_WECHAT, and any other type sends no request.
            if (isThirdPartyBind) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int loginTag = bundle.getInt(ApiKeys.LOGIN_TYPE);
                    switch (loginTag) {
                        case 1:
                            ApiClient.bindRegister(this, 1, nickname, strPhone, strPwd, strPwd2, openId,
                                    avatarUrl, gender, ApiConstants.LOGIN_WEIBO, successListener, errorListener);
                            break;
                        case 2:
                            ApiClient.bindRegister(this, 1, nickname, strPhone, strPwd, strPwd2,
                                    openId, avatarUrl, gender, ApiConstants.LOGIN_WECHAT, successListener, errorListener);
                            break;
                    }
                }
            } else {
                ApiClient.register(this, strPhone, strPwd, strPwd2, successListener, errorListener);
            }
        }
    }

    @OnClick(R.id.tv_get_verification)
    void onClickGetVerify() {
        String strPhone = et_phone.getText().toString();
        if (strPhone.isEmpty()) {
            showToast(getString(R.string.phone_is_empty));
        } else if (!InputValidator.isPhone(strPhone)) {
            showToast(getString(R.string.wrong_format_phone));
        } else {
            showProgress(getString(R.string.wait));
            // The button is disabled before sending so repeated taps cannot request a second code;
            // the response handler re-enables it only on a rejected or unparsable reply.
            tv_get_verification.setClickable(false);
            // six-digit code between 100000 and 999999
            int verifyNum = new SecureRandom().nextInt(900000) + 100000;
            // Both the plain code and the value the native genSMSVerfityCode derives from the
            // phone and the code's decimal string (483920 becomes "483920") are sent.
            SmsApi.sendVerifyCode(this, strPhone, verifyNum, genSMSVerfityCode(strPhone, Integer.toString(verifyNum)),
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            try {
                                Logger.e("YUYI", response.toString());
                                dismissProgress();
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String mCode = jsonObject.optString(ApiKeys.CODE);
                                // "101" is the only code treated as sent and starts the countdown;
                                // any other code shows the reply's DATA text and re-enables the
                                // button, as does an unparsable reply in the catch below.
                                if (mCode.equals("101")) {
                                    showToast(getString(R.string.sent_verify));
                                    countDownTimer.start();
                                } else {
                                    showToast(jsonObject.optString(ApiKeys.DATA));
                                    tv_get_verification.setClickable(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                tv_get_verification.setClickable(true);
                            }
                        }
                    }, errorListener);
        }
    }

    @OnClick(R.id.tv_protocol)
    void onClickProtocol() {
        NullActivity.startWithTag(this, 1);
    }

    @Override
    protected void initView() {
        try {
            // Any extras bundle, even one without LOGIN_TYPE, switches the screen to bind mode;
            // getInt then yields 0, which matches no case.
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    setTitleText(getString(R.string.bind));
                    isThirdPartyBind = true;
                    int loginTag = bundle.getInt(ApiKeys.LOGIN_TYPE);
                    String json = bundle.getString(ApiKeys.DATA);
                    Map map = JsonUtils.toMap(json);
                    switch (loginTag) {
                        case 1://微博
                            // Gender "男" becomes "1" and "女" becomes "0"; any other value leaves
                            // gender null.
                            if (map.get("gender").toString().equals("男")) {
                                gender = "1";
                            } else if (map.get("gender").toString().equals("女")) {
                                gender = "0";
                            }
                            openId = map.get("openid").toString();
                            avatarUrl = map.get("profile_image_url").toString();
                            nickname = map.get("screen_name").toString();
                            break;
                        case 2://微信
                            // Login type 2 already carries gender under "sex", so it is copied as
                            // text without mapping.
                            gender = map.get("sex").toString();
                            openId = map.get("openid").toString();
                            avatarUrl = map.get("headimgurl").toString();
                            nickname = map.get("nickname").toString();
                            break;
                        default:
                            break;
                    }
                } else {
                    setTitleText(getString(R.string.register));
                }
            }

        } catch (Exception e) {
            // A missing key makes map.get return null and toString throw, landing here: the screen
            // falls back to plain registration, though fields set before the failure keep their
            // values.
            e.printStackTrace();
            isThirdPartyBind = false;
            setTitleText(getString(R.string.register));
        }
        // 60000 ms in total with 1000 ms ticks, so the countdown runs 60 one-second ticks.
        countDownTimer = new SmsCountDownTimer(tv_get_verification, 60000, 1000);
        // Stays unclickable until the watcher below sees a non-empty phone.
        tv_get_verification.setClickable(false);
        initTitleBar();
        et_phone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the phone field disables the button and greys
                // it with the hint color again.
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

    /**
     * Only informs: the confirm button dismisses the dialog without ticking cb_register, so the
     * user must tick it and press register again.
     */
    void showAgreementDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setThemeColor("#8FC320");
        builder.setTitleVisible(true);
        builder.setTitle("预医到家");
        builder.setContent("请确定已阅读用户服务与隐私协议");
        builder.setConfirmButton("知道了", new DialogBuilder.OnButtonClickListener() {
            @Override
            public void onClick(DialogBuilder dialog) {
                dialog.dismiss();
            }
        }).show();
    }


    @Override
    protected void onRegisterSuccess(JSONObject response) {
        dismissProgress();
        showToast(getString(R.string.register_success));
        // The parsed user is saved through accountManager before the chat credential check, so it
        // is kept even if that check fails.
        user = UserParser.parse(response.optJSONObject(ApiKeys.DATA));
        accountManager.saveUser(user);
        PreferenceStore store = PreferenceStore.getInstance();
        final String mHx_username = user.getHx_username();
        final String mHx_password = user.getHx_password();
        // Without both chat credentials, only a toast is shown and the screen stays open.
        if (!StringUtils.isEmpty(mHx_username) && !StringUtils.isEmpty(mHx_password)) {
            //登录环信
            EMClient.getInstance().login(mHx_username, mHx_password, new EMCallBack() {
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Logger.e("登录聊天服务器成功");
                }
                @Override
                public void onError(int code, String message) {
                    // The toast goes through runOnUiThread so it shows on the main thread
                    // whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("登录聊天服务器失败！错误码：" + code + "错误信息:" + message);
                        }
                    });
                }
                @Override
                public void onProgress(int progress, String status) {
                    Logger.e("登录聊天服务器中：" + progress + " " + status);
                }
            });

            // The chat login above is asynchronous, so these steps and the switch to MainActivity
            // happen at once without waiting for its result; phone and password are read again
            // from the fields and stored in PreferenceStore and as an Auth of type Auth.YUYI.
            store.putString(ApiKeys.PHONE, et_phone.getText().toString());
            store.putString(ApiKeys.PASSWORD, et_password.getText().toString());
            store.saveUser(user);
            AuthManager.saveAuth(this, new Auth(Auth.YUYI, et_phone.getText().toString(), et_password.getText().toString()));
            startActivity(new Intent(this, MainActivity.class));
            // finish removes this screen, so going back from MainActivity does not return to the
            // form.
            finish();
        } else {
            showToast("账号异常!,请联系客服，无法登陆账号聊天服务器。");
        }

    }

    @Override
    protected void onRegisterFailed(String response) {
        dismissProgress();
        showToast(response);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // Cancelling stops further ticks of a countdown whose view belongs to a destroyed screen.
        countDownTimer.cancel();
    }
    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View view){
        InputMethodManager inputManger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Tapping empty space hides the keyboard; HIDE_NOT_ALWAYS leaves it up if the user opened
        // it explicitly.
        inputManger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    static {
        // Loads the native library when the class is first initialized, so genSMSVerfityCode is
        // linked before any call; if loading fails, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("util");
    }
    /**
     * Implemented in the native library loaded above; called only from onClickGetVerify, with the
     * phone and the code's decimal string.
     */
    public native String genSMSVerfityCode(String mobile, String code);
}
