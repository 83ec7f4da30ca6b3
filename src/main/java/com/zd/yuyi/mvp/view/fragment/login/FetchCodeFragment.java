/*
 * First registration step: the user enters a phone number, requests an SMS code, and submits the
 * code together with an invite code. The refetch button validates the phone, shows a progress
 * dialog and starts a 60-second countdown; the countdown's subscribe hook sends the code request.
 * Results come back through dispatch: request 65282 for sending and 65283 for verifying. A failed
 * send cancels the countdown, and a successful verification opens RegisterFragment with the phone
 * and invite code. The countdown is also cancelled when the view is destroyed, so it cannot touch
 * views that are gone.
 */
package com.zd.yuyi.mvp.view.fragment.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.di.AppConfigHolder;
import app.di2.MainComponentImpl;
import app.device.request.ProfileRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.repository.net.Result;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class FetchCodeFragment extends TitledFragment {
    @BindView(R.id.et_phone)
    EditText phone;
    @BindView(R.id.et_code)
    EditText code;
    @BindView(R.id.et_invite_code)
    EditText invit_code;
    @BindView(R.id.btn_refetch_code)
    TextView refetchCode;

    ProfileRequest presenter;
    private ProgressDialog progressDialog;
    /**
     * Holds the running countdown so that a send failure or view destruction can cancel it.
     */
    private io.reactivex.disposables.Disposable countdownDisposable;
    /**
     * Saved when submitting, because the verification result handler later puts them into the
     * arguments for RegisterFragment.
     */
    private String phoneNumber;
    private String inviteCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_fetch_code;
    }

    /**
     * The field is cleared even if the dialog was not showing, so showProgressDialog always starts
     * from null.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    /**
     * Cancels the countdown before the views are released, so its callbacks do not update a
     * detached button.
     */
    @Override
    public void onDestroyView() {
        disposeCountdown();
        super.onDestroyView();
    }

    @OnClick({2131296334, 2131296340, 2131296785})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.btn_refetch_code:
                String phoneStr = phone.getText().toString().trim();
                if (CommonUtils.isValidPhone(phoneStr)) {
                    showProgressDialog(0);
                    // Every tap that passes phone validation starts a new countdown. The button is
                    // disabled when the countdown subscribes, which blocks repeat taps until it is
                    // re-enabled.
                    startCountdown((TextView) view, 60, phoneStr);
                } else {
                    UiUtils.showToast(view, "手机号码格式有误");
                }
                break;
            // Checks run in order: phone, code format, then a non-empty invite code. Only the
            // first failure is shown, and only when all three pass is the verify request sent.
            case R.id.btn_entry_register:
                phoneNumber = phone.getText().toString().trim();
                String codeStr = code.getText().toString().trim();
                inviteCode = invit_code.getText().toString().trim();
                if (!CommonUtils.isValidPhone(phoneNumber)) {
                    UiUtils.showToast(view, "手机号码格式有误");
                } else if (!CommonUtils.isValidCode(codeStr)) {
                    UiUtils.showToast(view, "验证码格式有误");
                } else if (TextUtils.isEmpty(inviteCode)) {
                    UiUtils.showToast(view, "邀请码不能为空");
                } else {
                    showProgressDialog(1);
                    presenter.verifyCode(phoneNumber, codeStr, inviteCode);
                }
                break;
            case R.id.root:
                // Hides the soft keyboard for whatever view currently has focus when the
                // background is tapped.
                AppUtils.hideKeyboard(getContext(), activity.getWindow().getDecorView().findFocus());
                break;
        }
    }

    /**
     * Only a live disposable is disposed and cleared. Disposing it fires the countdown's
     * doOnDispose hook, which re-enables the button and resets its label.
     */
    private void disposeCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Injects presenter through the main component; the click handlers use presenter, so this must
     * finish first.
     */
    @Override
    protected void initViews(View view) {
        MainComponentImpl.Builder builder = MainComponentImpl.builder();
        builder.appModule(new AppConfigHolder(this));
        builder.activityModule(YuyiApplication.getAppComponent());
        builder.build().injectFetchCodeFragment(this);
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // The base dispatch runs first for every request, before the ids handled here.
        super.dispatch(requestId, type, result);
        switch (requestId) {
            case 65282: {
                dismissProgressDialog();
                handleResult(type, result, new ResultCallback<T>() {

                    @Override
                    public boolean onResult(Result<T> result) {
                        UiUtils.showToastHint(phone, "发送成功");
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String message) {
                        // On a send failure the countdown is cancelled, so the user can request a
                        // code again straight away.
                        disposeCountdown();
                        return super.onBusinessError(code, message);
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        disposeCountdown();
                        return super.onNetworkError(throwable);
                    }

                });
            }
            break;
            // On success, the phone and invite code saved at submit time are passed as arguments
            // to RegisterFragment.
            case 65283: {
                dismissProgressDialog();
                handleResult(type, result, new ResultCallback<T>() {

                    @Override
                    public boolean onResult(Result<T> result) {
                        UiUtils.showToastHint(phone, "验证码校验成功");
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phoneNumber);
                        bundle.putString("invite_code", inviteCode);
                        ((FragmentActivity) activity).openFragmentWithArgs(RegisterFragment.class, "", "", bundle, false);
                        return true;
                    }
                });
            }
            break;
        }
    }

    // Counts down from time to 0 once per second, requesting the code on subscribe
    private void startCountdown(final TextView textView, int time, final String phone) {
        // intervalRange emits 0 through time, which is 61 values for 60. The first arrives
        // immediately and then one per second on the io scheduler. doOnSubscribe runs on the
        // subscribing thread when subscribe is called, so the button is disabled and sendCode is
        // issued as the countdown starts.
        countdownDisposable = Observable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        textView.setEnabled(false);
                        presenter.sendCode(1, phone);
                    }
                })
                .map(new io.reactivex.functions.Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        return time - aLong;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnDispose(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        textView.setEnabled(true);
                        textView.setText("获取验证码");
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // At zero the button is enabled again with the label "retry"; any other
                        // value shows "N seconds remaining".
                        if (aLong == 0) {
                            textView.setEnabled(true);
                            textView.setText("重新获取");
                        } else
                            textView.setText("剩余" + aLong + "秒");
                    }
                });
    }

    /**
     * Any existing dialog is closed first, so at most one is shown. Type 0 is the sending message
     * and type 1 the verifying message.
     */
    private void showProgressDialog(int type) {
        dismissProgressDialog();
        switch (type) {
            case 0:
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("正在发送验证码,请稍后~");
                break;
            case 1:
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("正在校验验证码,请稍后~");
                break;
        }
        // Any other type creates no dialog, so nothing is shown.
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
