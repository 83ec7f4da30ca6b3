/*
 * Signs a user in with a phone number and password, and opens the register and forgotten-password
 * screens for a result. A login click checks both fields, shows a progress dialog and calls the
 * injected presenter. dispatch receives the login reply: on success it copies the returned user
 * into the injected User, queues it to be saved, sets up push, broadcasts that the user is online
 * and finishes. When the other two screens return RESULT_OK, their extras fill in the phone and
 * password fields.
 */
package com.zd.yuyi.mvp.view.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.di2.MainComponent;
import app.di.AppConfigHolder;
import app.device.request.ProfileRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.zd.yuyi.R;
import com.zd.yuyi.app.AsyncUserSaver;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.activity.video.VideoCallManager;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.service.GetuiIntentService;
import com.zd.yuyi.mvp.view.service.GetuiPushService;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.memory.ObjectProvider;
import com.zd.yuyi.repository.net.Result;

public class LoginActivity extends BaseActivity {

    /**
     * The injected User instance; a successful login copies the server's data into this same
     * object instead of replacing the reference.
     */
    User user;
    ProfileRequest presenter;
    VideoCallManager videoManager;


    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.et_password)
    EditText mPassword;
    private ProgressDialog progressDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        //绑定注册
        MainComponent.builder()
                .appComponent(YuyiApplication.getAppComponent())
                .activityModule(new AppConfigHolder(this))
                .build()
                .injectLoginActivity(this);

    }


    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root:
                AppUtils.hideKeyboard(LoginActivity.this, getWindow().getDecorView().findFocus());
                break;
            case R.id.btn_login:

                // The shared "tokenInvalid" flag is cleared before each login attempt, even one
                // that then fails validation.
                ObjectProvider.sharedInstance().set("tokenInvalid", false);
                String phone = mPhone.getText().toString().trim();
                String pwd = mPassword.getText().toString().trim();
                if (!CommonUtils.isValidPhone(phone)) {
                    UiUtils.showToast(mPhone, "手机号码格式有误");
                    return;
                } else if (!CommonUtils.isValidPassword(pwd)) {
                    UiUtils.showToast(mPassword, "密码格式有误");
                    return;
                }
                // Replaces any open dialog with the "logging in" dialog; dispatch dismisses it
                // once the reply arrives.
                applyStatusBarStyle();

                presenter.login(phone, pwd);

                break;
            case R.id.tv_register:
                // Request code 65281 marks the register screen and 65280 the password-reset
                // screen; onActivityResult uses them to accept results from either.
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 65281);
                break;
            case R.id.tv_forget_pwd:
                startActivityForResult(new Intent(LoginActivity.this, ForgetPasswordActivity.class), 65280);
                break;
        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // The base class sees every reply first; only request id 65332, the login reply, is
        // handled here.
        super.dispatch(requestId, type, result);
        switch (requestId) {
            // 登录的结果
            case 65332:
                handleResult(type, result, new ResultCallback<User>() {
                    @Override
                    public boolean onResult(Result<User> result) {
                        User user = result.getData();
                        // The data is copied into the injected instance, so other holders of that
                        // User see the logged-in state.
                        LoginActivity.this.user.resetWithUser(user);
                        AsyncUserSaver.enqueue(65280, LoginActivity.this.user);
                        // Push is initialised and its intent service registered only after a
                        // successful login, before the online broadcast is sent.
                        PushManager.getInstance().initialize(getApplicationContext(), GetuiPushService.class);
                        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GetuiIntentService.class);
                        sendBroadcast(new Intent("com.zd.yuyi.intent.action.OnLine"));
                        LoginActivity.this.finish();
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String message) {
                        // Both error paths show the server message or the exception message as a
                        // long toast and return true; the screen stays open.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        return true;
                    }

                    @Override
                    public boolean onNetworkError(Throwable error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        return true;
                    }
                });
                // Runs after handleResult for every outcome, so the dialog is dismissed on success
                // and on both error paths.
                createStatusBarView();
                break;
        }
    }


    /**
     * Dismisses the dialog and clears the field only if it is showing; a dialog that is held but
     * hidden keeps its reference.
     */
    private void createStatusBarView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Any previous dialog is dismissed before a new one is created, so only one is held.
     */
    private void applyStatusBarStyle() {
        createStatusBarView();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在登陆中,请稍后~");

        // 设置点击进度对话框外的区域对话框不消失
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are keyed on resultCode first; the fields are filled only for RESULT_OK from one
        // of the two request codes. The reset screen sets only "mobile", so the password lookup
        // returns null and the password field shows no text.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 65281 || requestCode == 65280) {
                    String mobile = data.getStringExtra("mobile");
                    String password = data.getStringExtra("password");
                    mPhone.setText(mobile);
                    mPassword.setText(password);
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }
}
