/*
 * Shows the person found by SearchPersonActivity and sends them a friend request. initData reads
 * the Sidekicker from the "sk" extra and shows either its nickname and phone or the empty layout.
 * onAddClick refuses a request addressed to the signed-in user and otherwise calls
 * ApiClient.sendAddRequest. After a successful send, a task runs one second later and closes both
 * this screen and the search screen.
 */
package com.zd.yuyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.bean.Sidekicker;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.CircleImageView;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyiapi.ApiClient;

import org.json.JSONObject;

/**
 * 搜索结果页面
 */

public class SearchPersonResultsActivity extends BaseSwipeBackActivity {

    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;

    @Bind(R.id.ll_non_empty)
    LinearLayout ll_non_empty;

    @Bind(R.id.civ_person)
    CircleImageView civ_person;

    @Bind(R.id.tv_nickname)
    TextView tv_nickname;

    @Bind(R.id.tv_phone)
    TextView tv_phone;

    private Intent intent;
    /**
     * The found person from the intent, or null when the search failed.
     */
    private Sidekicker person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_person_results;
    }

    @Override
    protected void initData() {
        initTitleBar();
        setTitleText(getString(R.string.query_result));
        intent = getIntent();
        person = (Sidekicker) intent.getSerializableExtra("sk");
        // Only one of the two containers is made visible here; the other keeps the visibility set
        // in the layout.
        if (person != null) {
            ll_non_empty.setVisibility(View.VISIBLE);
            // For a nickname "Tom" the text reads "昵称:Tom"; the phone line is built the same way.
            String nickname = String.format("昵称:%s", person.getNickname());
            String phone = String.format("手机号码:%s", person.getMobile());
            tv_nickname.setText(nickname);
            tv_phone.setText(phone);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.bt_add)
    void onAddClick() {
        int userUid = new UserManager(this).getUser().getId();
        int searchUid = person.getUid();
        // Adding oneself is refused with a hint, and no request is sent.
        if (userUid != searchUid) {
            showProgress(getString(R.string.wait));
            // Both ids are sent as decimal text, for example 7 becomes "7".
            ApiClient.sendAddRequest(
                    this, userUid + "", searchUid + "", mSuccessListener, mErrorListener);
        } else {
            ToastUtils.show(getString(R.string.search_person_hint));
        }
    }

    @Override
    protected void onRequestSuccess(JSONObject response) {
        dismissProgress();
        showToast(getString(R.string.wait_respond));
        // After one second both the search screen and this one close.
        // The search screen is closed only if SearchPersonActivity.instance is still set then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SearchPersonActivity.instance != null) {
                    SearchPersonActivity.instance.finish();
                }
                SearchPersonResultsActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    protected void onRequestFailure(String msg) {
        dismissProgress();
        showToast(msg);
    }
}
