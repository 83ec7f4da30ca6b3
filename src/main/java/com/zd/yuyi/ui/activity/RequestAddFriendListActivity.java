/*
 * Lists the friend requests sent to the signed-in user and lets the user accept or refuse each
 * one. loadData asks the server for the requests through ApiClient.getAddRequests, passing the
 * base class's list listeners, and parseList turns the reply's DATA array into AddRequest items
 * for the AddRequestAdapter. A tap on a row's agree or disagree view sends respondAddRequest, and
 * responseListener reads the reply's CODE to reload the list, show the server's text or close the
 * screen. Pull-down refresh and load-more are both turned off, so the list reloads only when code
 * starts a refresh: on every resume and after an answered request.
 */
package com.zd.yuyi.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.logging.util.Logger;
import com.android.volley.Response;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.AddRequest;
import com.zd.yuyi.util.JsonUtils;
import com.zd.yuyi.ui.adapter.AddRequestAdapter;
import com.zd.yuyi.ui.activity.base.BaseListActivity;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiConstants;
import com.zd.yuyiapi.ApiKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 要添加我的人
 */
public class RequestAddFriendListActivity extends BaseListActivity<AddRequest> {

    /**
     * Id of the signed-in user, read from UserManager in onCreate and again before each load, and
     * sent as decimal text in both the list request and each answer.
     */
    private int userId;

    @Override
    protected BGARecyclerViewAdapter<AddRequest> createAdapter(RecyclerView recyclerView) {
        return new AddRequestAdapter(recyclerView);
    }

    @Override
    protected List<AddRequest> parseList(JSONObject response) throws Exception {
        // Items keep the order of the DATA array, and an empty array gives an empty list.
        List<AddRequest> dataList = new ArrayList<>();
        JSONArray dataArray = response.optJSONArray(ApiKeys.DATA);
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject jo = dataArray.optJSONObject(i);
            // Each element is turned back into JSON text because JsonUtils maps from a string to
            // the AddRequest class.
            AddRequest sk = JsonUtils.fromJson(jo.toString(), AddRequest.class);
            dataList.add(sk);
        }
        return dataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = new UserManager(this).getUser().getId();

        setTitleText(getString(R.string.query_friends_relatives));
        initTitleBar();

        // With pull-down off, the user cannot start a reload; onResume and responseListener start
        // it in code.
        mRefreshLayout.setPullDownRefreshEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, including the first show after onCreate, the list is
        // fetched again each time the user comes back to the screen.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    protected void loadData() {
        // The id is read again here so each request uses the user stored at load time; for
        // example, an id of 42 is sent as "42".
        userId = new UserManager(this).getUser().getId();
        ApiClient.getAddRequests(this, userId + "", mListListener, mListErrorListener);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false stops any further page from loading, so the whole list comes from the
        // single request in loadData.
        return false;
    }

    @Override
    public void onItemChildClick(
            ViewGroup parent, View childView, int position) {
        // The request for the tapped row; its id tells the server which request is being answered.
        final AddRequest entity = adapter.getItem(position);
        switch (childView.getId()) {
            // Agree and disagree differ only in the ApiConstants value sent; both replies go to
            // responseListener, and errors go to mListErrorListener.
            case R.id.agree:
                showProgress(getString(R.string.wait));
                ApiClient.respondAddRequest(this, userId + "", entity.getId(), ApiConstants.AGREE,
                        responseListener, mListErrorListener);
                break;
            case R.id.disagree:
                showProgress(getString(R.string.wait));
                ApiClient.respondAddRequest(this, userId + "", entity.getId(), ApiConstants.DISAGREE,
                        responseListener, mListErrorListener);
                break;
        }
    }

    /**
     * Handles the reply to respondAddRequest by parsing its text as JSON and branching on the CODE
     * string; DATA holds the message shown to the user.
     */
    Response.Listener<Object> responseListener = new Response.Listener<Object>() {
        @Override
        public void onResponse(Object response) {
            try {
                Logger.e("YUYI", response.toString());
                JSONObject jo = new JSONObject(response.toString());
                String code = jo.optString(ApiKeys.CODE);
                if (code.equals("101")) {
                    dismissProgress();
                    showToast(jo.optString(ApiKeys.DATA));
                    mRefreshLayout.beginRefreshing();
                    // When the answered request was the last one in the adapter there is nothing
                    // left to show, so the screen closes.
                    if (adapter.getDatas().size() <= 1) {
                        RequestAddFriendListActivity.this.finish();
                    }
                } else if (code.equals("106")) {
                    // Code "106" closes the screen at once, without dismissing the progress dialog
                    // or showing any text.
                    RequestAddFriendListActivity.this.finish();
                } else {
                    dismissProgress();
                    showToast(jo.optString(ApiKeys.DATA));
                    // For any other code, the screen stays open unless the adapter has no data
                    // list at all.
                    if (adapter.getDatas() == null) {
                        RequestAddFriendListActivity.this.finish();
                    }
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON only hides the progress dialog, and the list
                // stays as it was.
                e.printStackTrace();
                dismissProgress();
            }
        }
    };

}
