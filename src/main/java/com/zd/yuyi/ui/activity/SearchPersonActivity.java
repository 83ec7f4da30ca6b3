/*
 * Looks up another user by phone number and opens SearchPersonResultsActivity with the result.
 * initData reads the signed-in user's id and closes the screen if there is no user, and onClick
 * checks the typed number before calling ApiClient.searchUser. A found user is sent to the results
 * screen as a Sidekicker under "sk", while a failed or unreadable reply opens it with no extra,
 * which shows its empty state. The static instance is set in onCreate and cleared in onDestroy, so
 * the results screen can close this one after a request is sent.
 */
package com.zd.yuyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.bean.Sidekicker;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.InputValidator;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号码搜索
 */

public class SearchPersonActivity extends BaseSwipeBackActivity {

    @Bind(R.id.et_phone)
    EditText et_phone;

    /**
     * Signed-in user's id as text; it stays null when initData finds no user and closes the
     * screen.
     */
    private String userId;

    /**
     * Set while this screen exists so SearchPersonResultsActivity can finish it.
     */
    public static SearchPersonActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_person;
    }

    @Override
    protected void initData() {
        initTitleBar();
        setTitleText(getString(R.string.query_friends_relatives));
        User user = new UserManager(this).getUser();
        if (user == null) {
            finish();
        } else {
            userId = user.getId() + "";
        }
    }

    @OnClick(R.id.bt_ensure)
    public void onClick() {
        // Surrounding spaces are trimmed before checking, so input made only of spaces counts as
        // empty.
        String phone = et_phone.getText().toString().trim();
        if (phone.isEmpty()) {
            showToast(getString(R.string.phone_is_empty));
        } else if (!InputValidator.isPhoneNumber(phone)) {
            showToast(getString(R.string.wrong_format_phone));
        } else {
            showProgress(getString(R.string.wait));
            ApiClient.searchUser(this, userId, phone, mSuccessListener, mErrorListener);
        }
    }

    @Override
    protected void onNoUserFound() {
        dismissProgress();
        // Posting to the UI thread lets the toast work whichever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("您搜索的好友还不是预医到家的用户！");
            }
        });
    }

    @Override
    protected void onRequestSuccess(JSONObject response) {
        try {
            dismissProgress();
            // Only the first match in the DATA array is used. An empty array throws JSONException,
            // which opens the results screen in its empty state.
            JSONObject skJo = response.optJSONArray(ApiKeys.DATA).getJSONObject(0);
            int uid = skJo.getInt(ApiKeys.ID);
            // getString and getInt throw when a key is missing, so a match without mobile, sex or
            // username is handled like a failed request.
            String mobile = skJo.getString("mobile");
            int sex = skJo.getInt("sex");
            String nickname = skJo.getString("username");
            // The four values read above are gathered here into the object that the results screen
            // displays.
            Sidekicker sk = new Sidekicker(uid, mobile, sex, nickname);

            Intent intent = new Intent();
            intent.setClass(this, SearchPersonResultsActivity.class);
            Bundle bundle = new Bundle();
            // The key "sk" must match the one SearchPersonResultsActivity reads.
            bundle.putSerializable("sk", sk);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply in the wrong shape takes the same path as a failed request.
            onRequestFailure(e.getMessage());
        }
    }

    @Override
    protected void onRequestFailure(String msg) {
        dismissProgress();
        // With no "sk" extra, the results screen gets a null person and shows its empty layout.
        Intent intent = new Intent();
        intent.setClass(this, SearchPersonResultsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the results screen never finishes a destroyed instance.
        instance = null;
    }
}
