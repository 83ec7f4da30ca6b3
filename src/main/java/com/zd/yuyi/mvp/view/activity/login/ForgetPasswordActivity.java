/*
 * Lets a user reset a forgotten password by requesting an SMS code for a phone number and then
 * submitting the same number with a new password and the code. Clicks arrive in onViewClicked,
 * which checks the input and calls the injected presenter. Replies come back through dispatch
 * under the two request ids commented there. A request for a code starts an RxJava countdown; its
 * subscription sends the request and locks the button until the count reaches zero or the
 * subscription is disposed. At most one ProgressDialog is held at a time: showProgressDialog opens
 * it and applyStatusBarStyle dismisses it.
 */
package com.zd.yuyi.mvp.view.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.di2.MainComponent;
import app.di.AppConfigHolder;
import app.device.request.ProfileRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.repository.net.Result;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Filled in by the component built in initView; both sendCode and forgetPwd go through it, so
     * no click may reach it before injection.
     */
    ProfileRequest presenter;
    /**
     * Starts false, so the first tap on the eye icon shows both password fields in plain text and
     * the next tap masks them again.
     */
    private boolean passwordVisible;


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.et_code)
    EditText mCode;
    @BindView(R.id.et_pwd)
    EditText mPwd;
    @BindView(R.id.iv_pwd_hind)
    ImageView mPwdHind;
    @BindView(R.id.et_pwd_confirm)
    EditText mPwdConfirm;
    /**
     * Holds the countdown subscription from startCountdown; createStatusBarView disposes it and
     * sets it to null.
     */
    private Disposable timerDisposable;
    /**
     * Null whenever no dialog is held; applyStatusBarStyle always resets it before a new one is
     * created.
     */
    private ProgressDialog progressDialog;
    /**
     * The number captured on the last code request; a reset is only sent for this exact number,
     * and it is returned to the caller on success.
     */
    private String mobile;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    /**
     * Injection has to run before any click handler, since the presenter stays null until then.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        //绑定注册
        MainComponent.builder()
                .appComponent(YuyiApplication.getAppComponent())
                .activityModule(new AppConfigHolder(this))
                .build()
                .injectForgetPasswordActivity(this);
        initToolbar();
    }

    private void initToolbar() {
        // 设置标题
        mToolbar.setTitle("");
        // 设置返回图标
        mToolbar.setNavigationIcon(R.drawable.back);
        // 将Toolbar显示到界面
        setSupportActionBar(mToolbar);
        // 左侧添加一个默认的返回图标点击监听
        mToolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }


    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    /**
     * Disposing the countdown here stops its ticks from writing to the button after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        createStatusBarView();
        super.onDestroy();
    }

    @OnClick({R.id.iv_pwd_hind, R.id.btn_refetch_code, R.id.btn_confirm_modified, R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // A tap on the background hides the soft keyboard for whichever view currently has
            // focus.
            case R.id.root:
                AppUtils.hideKeyboard(ForgetPasswordActivity.this, getWindow().getDecorView().findFocus());
                break;
            case R.id.iv_pwd_hind:
                // Both password fields are switched together, so the new password and its
                // confirmation always share the same masked or visible mode.
                if (passwordVisible) {
                    mPwdHind.setImageResource(R.drawable.eyecl);
                    mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                } else {
                    mPwdHind.setImageResource(R.drawable.eyeop);
                    mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                }
                break;
            // The checks run in this order: phone format and match with the stored number, format
            // of both passwords, equality of the two, then code format. The presenter is called
            // only if every check passes; each failure shows its own toast.
            case R.id.btn_confirm_modified:
                String phone = mPhone.getText().toString().trim();
                String pwd = mPwd.getText().toString().trim();
                String pwdConfirm = mPwdConfirm.getText().toString().trim();
                String code = mCode.getText().toString().trim();


                // 手机号须与获取验证码时的号码一致
                if (CommonUtils.isValidPhone(phone) && phone.equals(mobile)) {
                    if (CommonUtils.isValidPassword(pwd) && CommonUtils.isValidPassword(pwdConfirm)) {
                        if (!pwd.equals(pwdConfirm)) {
                            UiUtils.showToast(mPwd, "密码不一致");
                            return;
                        } else if (!CommonUtils.isValidCode(code)) {
                            UiUtils.showToast(mPwd, "验证码格式错误");
                            return;
                        }
                        // Type 1 selects the "resetting password" message; the dialog is dismissed
                        // when the reset reply is dispatched.
                        showProgressDialog(1);
                        presenter.forgetPwd(phone, pwd, code);
                    } else {
                        UiUtils.showToast(mPwd, "密码格式有误");
                        return;
                    }
                } else {
                    UiUtils.showToast(mPwd, "手机号码格式有误");
                }
                break;
            case R.id.btn_refetch_code:
                // The number is stored before it is validated, so an invalid entry also replaces
                // any number a code was sent to earlier.
                mobile = mPhone.getText().toString().trim();
                if (CommonUtils.isValidPhone(mobile)) {
                    showProgressDialog(0);
                    // The code request itself is sent from inside startCountdown when it
                    // subscribes, not here.
                    startCountdown((TextView) view, 60, mobile);
                } else {
                    UiUtils.showToast(view, "手机号码格式有误");
                }
                break;
        }
    }


    /**
     * Calls the base class first, then picks the handler by request id.
     */
    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        super.dispatch(requestId, type, result);
        switch (requestId) {
            // 发送验证码的结果
            case 65282:
                // The "sending code" dialog is dismissed before the outcome is handled, whether it
                // succeeded or failed.
                applyStatusBarStyle();
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        UiUtils.showToastHint(mPhone, "发送成功");
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int errorCode, String errorMessage) {
                        // On failure the countdown is disposed; its dispose action re-enables the
                        // button and restores "获取验证码", so the user can retry at once instead of
                        // waiting out the 60 seconds.
                        createStatusBarView();
                        return super.onBusinessError(errorCode, errorMessage);
                    }

                    @Override
                    public boolean onNetworkError(Throwable error) {
                        createStatusBarView();
                        return super.onNetworkError(error);
                    }
                });
                break;
            // 重置密码的结果
            case 65284:
                applyStatusBarStyle();
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        Toast.makeText(ForgetPasswordActivity.this, "成功修改密码", Toast.LENGTH_SHORT).show();
                        // LoginActivity reads the "mobile" extra from this intent to pre-fill its
                        // phone field after RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("mobile", mobile);
                        setResult(Activity.RESULT_OK, intent);
                        ForgetPasswordActivity.this.finish();
                        return true;
                    }
                });
                break;

        }
    }


    /**
     * 倒计时, 订阅时请求发送验证码
     */
    private void startCountdown(final TextView textView, final int seconds, final String phone) {
        // intervalRange emits 0 to seconds inclusive, one value per second starting at once, on
        // the io scheduler. With 60 it emits 61 values, which the map turns into 60, 59, … 0, and
        // these are then delivered on the main thread.
        timerDisposable = Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS, Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Disabling the button as the stream starts blocks a second countdown, and
                        // a second code request, while this one runs.
                        textView.setEnabled(false);
                        presenter.sendCode(2, phone);
                    }
                })
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long secs) {
                        return seconds - secs;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        textView.setEnabled(true);
                        textView.setText("获取验证码");
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {

                        // At zero the button is enabled again and reads "重新获取"; every other value
                        // shows the seconds left, for example "剩余42秒".
                        if (aLong == 0) {
                            textView.setEnabled(true);
                            textView.setText("重新获取");
                        } else {
                            textView.setText("剩余" + aLong + "秒");
                        }
                    }
                });

    }

    /**
     * 显示进度对话框
     */
    private void showProgressDialog(int type) {
        applyStatusBarStyle();
        switch (type) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在发送验证码,请稍后~");
                break;
            case 1:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在重置密码,请稍后~");
                break;
        }

        if (progressDialog != null) {
            // 设置点击进度对话框外的区域对话框不消失
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Dismisses the dialog if it is showing and always clears the field, even when the dialog was
     * already hidden.
     */
    private void applyStatusBarStyle() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Disposes the countdown only if it is still live, so repeated calls, including the one from
     * onDestroy, have no further effect.
     */
    private void createStatusBarView() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }


}
