/*
 * Sets a new password for the phone number that the previous screen passes in the "phone" extra.
 * clickReset checks the two entries and sends ApiClient.resetPassword with the base class's
 * response listeners, and the onResetSuccess and onResetFailure overrides show the outcome. On
 * success, a delayed task closes this screen and, if it is still open, ForgetPwdActivity. Tapping
 * the root layout hides the soft keyboard.
 */
package com.zd.yuyi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.util.TaskExecutor;
import com.zd.yuyi.ui.activity.base.BaseActivity;
import com.zd.yuyi.ui.widget.ClearEditText;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.util.StringUtils;

import org.json.JSONObject;

/**
 * 修改密码(找回密码)
 */
public class RevisePwdActivity extends BaseActivity {

    @Bind(R.id.et_password)
    ClearEditText et_password;

    @Bind(R.id.et_password2)
    ClearEditText et_password2;

    /**
     * Phone number the reset applies to; it stays null when the intent carries no extras, and that
     * null is what resetPassword then receives.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_revise_pwd;
    }

    @Override
    protected void initData() {
        showBackButton();
        setHeaderTitle(getString(R.string.reset_pwd));
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                phone = extras.getString("phone");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.bt_reset)
    void clickReset() {
        String password = et_password.getText().toString();
        String password2 = et_password2.getText().toString();
        // Checks run in a fixed order and only the first failure is shown: an empty new password,
        // then an empty confirmation, then a mismatch, so "abc" and "abd" produce the differ tip.
        if (StringUtils.isEmpty(password)) {
            showTip(getString(R.string.new_password_enter));
        } else if (StringUtils.isEmpty(password2)) {
            showTip(getString(R.string.confirm_password));
        } else if (!password.equals(password2)) {
            showTip(getString(R.string.entered_passwords_differ));
        } else {
            showMessageDialog(getString(R.string.wait));
            // Both entries are sent even though they are already known to be equal at this point.
            ApiClient.resetPassword(RevisePwdActivity.this, phone,
                    password, password2, mResponseListener,
                    mResponseErrorListener);
        }
    }

    @Override
    protected void onResetSuccess(JSONObject response) {
        dismissMessageDialog();
        // This message replaces the waiting dialog and stays up until the delayed task closes the
        // screen.
        showMessageDialog("修改密码成功，请重新登陆验证密码!");
        // The delay lets the success message be read before this screen and ForgetPwdActivity
        // close together. ForgetPwdActivity is closed only if its instance is still set then.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                RevisePwdActivity.this.finish();
                if (ForgetPwdActivity.instance != null) {
                    ForgetPwdActivity.instance.finish();
                }
            }
        }, TaskExecutor.DELAY_MILLIS);
    }

    @Override
    protected void onResetFailure(String msg) {
        // The waiting dialog is closed before the server's message is shown, so the user can
        // retry.
        dismissMessageDialog();
        showTip(msg);
    }

    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
