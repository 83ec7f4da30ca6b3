/*
 * Registers a new account using a phone number and invite code from the fragment arguments, plus a
 * password typed twice and an optional referee phone. initViews builds the dependency component,
 * which fills presenter. The register click then validates the input and calls presenter.register.
 * The reply comes back through dispatch under request id 0xff01. On success, the phone and
 * password stored in fields by the last register click are returned to the host activity with
 * RESULT_OK, and the activity is finished.
 */
package com.zd.yuyi.mvp.view.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import javax.inject.Inject;

import app.device.request.ProfileRequest;
import app.di.AppConfigHolder;
import app.di2.MainComponentImpl;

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

public class RegisterFragment extends TitledFragment {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_pwd_hind)
    ImageView ivPwdHind;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;
    @BindView(R.id.et_referee_phone)
    EditText etRefereePhone;
    @BindView(R.id.btn_register)
    Button btnRegister;
    /**
     * True while both password fields show plain text. It starts false to match the masked input
     * and is flipped only by the eye-icon branch.
     */
    private boolean passwordVisible;

    @Inject
    ProfileRequest presenter;
    /**
     * phone and password are kept in fields rather than locals because dispatch reads them later
     * to build the result intent.
     */
    private String phone;//电话号码
    private String inviteCode; //邀请码
    private String password;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    /**
     * Builds MainComponentImpl from the application component and an AppConfigHolder wrapping this
     * fragment, then injects this fragment's fields; presenter stays null until this runs.
     */
    private void initDependencies() {
        MainComponentImpl.Builder builder = MainComponentImpl.builder();
        builder.activityModule(YuyiApplication.getAppComponent());
        builder.appModule(new AppConfigHolder(this));
        builder.build().injectRegisterFragment(this);
    }
    @Override
    protected void initViews(View rootView) {
        // Injection runs during view setup, so presenter is set before any click can reach
        // register.
        initDependencies();
    }


    @OnClick({R.id.iv_pwd_hind, R.id.tv_service_proto, R.id.btn_register,R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_hind:
                // Both fields and the icon change together, so the password and its confirmation
                // always stay in the same visibility mode.
                if (passwordVisible) {
                    ivPwdHind.setImageResource(R.drawable.eyecl);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                } else {
                    ivPwdHind.setImageResource(R.drawable.eyeop);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                }
                break;
            case R.id.tv_service_proto:
                ((FragmentActivity) activity).openFragment(UserProtocolFragment.class, "用户协议", currentTitle, false);
                break;
            case R.id.btn_register:
                // With no arguments there is no phone number, so the user gets a toast and no
                // request is sent.
                Bundle loginBundle = getArguments();
                if (loginBundle == null) {
                    Toast.makeText(getContext(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    phone = loginBundle.getString("phone");
                    inviteCode = loginBundle.getString("invite_code");
                }
                password = etPwd.getText().toString().trim();
                String confirm = etPwdConfirm.getText().toString().trim();
                // Both entries must pass isValidPassword before they are compared. Both are
                // trimmed first, so surrounding spaces never cause a mismatch.
                boolean validPassword = CommonUtils.isValidPassword(password);
                boolean validPassword2 = CommonUtils.isValidPassword(confirm);
                if (!validPassword || !validPassword2) {
                    UiUtils.showToast(view, "密码格式错误");
                    return;
                }
                if (!password.equals(confirm)) {
                    UiUtils.showToast(view, "密码有误");
                    return;
                }
                //推荐人电话，未填写时传空字符串
                String refereePhone = etRefereePhone.getText().toString().trim();
                // Nothing else happens on this path; the outcome arrives asynchronously in
                // dispatch.
                presenter.register(phone, inviteCode, password, refereePhone);
                break;
            case R.id.root:
                // A tap on the background hides the keyboard for whichever view currently has
                // focus.
                AppUtils.hideKeyboard(getContext(),activity.getWindow().getDecorView().findFocus());
                break;

        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // The base class sees every request first; this override only adds handling for the
        // register reply.
        super.dispatch(requestId, type, result);
        if (requestId == 0xff01) {
            handleResult(type, result, new ResultCallback<T>() {
                @Override
                public boolean onResult(Result<T> response) {
                    // Hands the stored phone and password back under the keys "mobile" and
                    // "password", so the caller can use them after this activity closes.
                    Toast.makeText(getContext(), "注册成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("mobile", phone);
                    intent.putExtra("password", password);
                    ((FragmentActivity) activity).setResult(Activity.RESULT_OK, intent);
                    ((FragmentActivity) activity).finish();
                    return true;
                }
            });
        }
    }
}
