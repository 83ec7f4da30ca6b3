/*
 * Shows one incoming friend request and lets the user accept or refuse it. initView parses the
 * request from the ADD_REQUEST extra with Gson and shows its username. onClick sends the choice
 * with the current user's id through ApiClient.handleFriendRequest, and the onSuccess and onError
 * overrides close the screen.
 */
package com.zd.yuyi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.AddRequest;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.ApiConstants;
import com.zd.yuyiapi.ApiClient;

import org.json.JSONObject;

public class RequestAddFriendActivity extends BaseSwipeBackActivity{

    private AddRequest addRequest;

    @Bind(R.id.tv_name)
    TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_add;
    }

    @Override
    protected void initView() {
        try {
            setPageTitle(getString(R.string.query_friends_relatives));
            showBackButton();
            // Without extras nothing is parsed and addRequest stays null; a malformed or missing
            // ADD_REQUEST value throws inside this try and is only printed, leaving the name
            // unset.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String add = extras.getString(ApiKeys.ADD_REQUEST);
                addRequest = new Gson().fromJson(add, AddRequest.class);
                // The username follows the label, e.g. "u100" becomes "用户:u100".
                String name = String.format("用户:%s",addRequest.getUsername());
                tv_name.setText(name);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.bt_agree, R.id.bt_disagree})
    public void onClick(View view) {
        showLoading(getString(R.string.wait));
        // The numeric user id becomes a string by concatenation, e.g. 42 gives "42".
        String asString = new UserManager(this).getUser().getId() + "";
        switch (view.getId()) {
            case R.id.bt_agree:
                ApiClient.handleFriendRequest(this, asString, addRequest.getId(), ApiConstants.REQUEST_AGREE, onResponseListener, onErrorListener);
                break;
            case R.id.bt_disagree:
                ApiClient.handleFriendRequest(this, asString, addRequest.getId(), ApiConstants.REQUEST_REFUSE, onResponseListener, onErrorListener);
                break;
        }

    }

    @Override
    protected void onSuccess(JSONObject jsonObject) {
        hideLoading();
        // The server's DATA text is shown before the screen closes.
        String msg = jsonObject.optString(ApiKeys.DATA);
        showMessage(msg);
        finish();
    }

    @Override
    protected void onError(String string) {
        hideLoading();
        // Errors close the screen without any message.
        finish();
    }
}
