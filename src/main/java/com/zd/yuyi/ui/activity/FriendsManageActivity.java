/*
 * Shows the current user's friends and offers rename and delete actions on top of
 * BaseListActivity. loadData requests the friends list for the signed-in user with the base list
 * listeners, and parseList turns the reply's DATA array into Friends objects. Pull-down refresh is
 * disabled and load-more is refused, so the list reloads only through beginRefreshing, in onResume
 * and after a successful delete. userId is stored by loadData and reused by the delete request.
 */
package com.zd.yuyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.Response;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.Friends;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.base.BaseListActivity;
import com.zd.yuyi.ui.adapter.FriendsAdapter;
import com.zd.yuyi.ui.widget.ConfirmDialog;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsManageActivity extends BaseListActivity<Friends> {
    /**
     * Set by loadData and used by the delete request; it stays 0 until loadData has run with a
     * signed-in user.
     */
    private int userId;

    @Override
    protected BGARecyclerViewAdapter<Friends> createAdapter(RecyclerView recyclerView) {
        return new FriendsAdapter(recyclerView);
    }

    @Override
    protected List<Friends> parseList(JSONObject response) throws Exception {
        List<Friends> friendsList = new ArrayList<>();
        // The id, uid and nickname come from each element, while head_url, username and mobile
        // come from its nested USER object. If DATA or an element's USER object is absent, the
        // null dereference throws, which the signature lets propagate.
        JSONArray jsonArray = response.optJSONArray(ApiKeys.DATA);

        for (int i = 0; i < jsonArray.length(); i++) {
            Friends friends = new Friends();
            JSONObject object = jsonArray.optJSONObject(i);
            JSONObject userObject = object.optJSONObject(ApiKeys.USER);
            friends.setId(object.optString(ApiKeys.ID));
            friends.setUid(object.optString(ApiKeys.UID));
            friends.setNickname(object.optString(ApiKeys.NICKNAME));
            friends.setHead_url(userObject.optString(ApiKeys.HEAD_URL));
            friends.setUsername(userObject.optString(ApiKeys.USERNAME));
            friends.setPhone(userObject.optString("mobile"));
            friendsList.add(friends);
        }
        return friendsList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.friends_manage));
        initBackButton();
        // Pull-down is off, so refreshes are only started from code.
        mRefreshLayout.setPullDownRefreshEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume means returning from FriendsRenameActivity shows the updated
        // name.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    protected void loadData() {
        User user = new UserManager(this).getCurrentUser();
        if (user != null) {
            userId = user.getId();
            // userId + "" turns the int id into the string the API call takes. With no signed-in
            // user, the screen closes instead.
            ApiClient.getFriends(this, userId + "", listListener, listErrorListener);
        } else {
            finish();
        }
    }


    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        Friends friends = adapter.getItem(position);
        // The tapped child view decides the action. "alter" opens the rename screen with the
        // friend uid under ApiKeys.UID, the key FriendsRenameActivity reads back; "delete" asks
        // for confirmation first.
        switch (childView.getId()) {
            case R.id.alter:
                Intent intent = new Intent(this, FriendsRenameActivity.class);
                intent.putExtra(ApiKeys.UID, friends.getUid());
                dismissProgress();
                startActivity(intent);
                break;
            case R.id.delete:
                showDeleteDialog(friends.getUid());
                break;
        }
    }

    /**
     * Only onConfirm sends the delete request; cancelling leaves the list as it is.
     */
    private void showDeleteDialog(final String friendUid) {
        new ConfirmDialog(this, "是否要删除此好友?", "否", "是", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                showProgress(getString(R.string.wait));
                ApiClient.deleteFriend(FriendsManageActivity.this, userId + "", friendUid, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        try {
                            JSONObject json = new JSONObject(response.toString());
                            // On "101" a success message is shown and the list reloads. Any other
                            // code shows the server's MESSAGE. The progress indicator is dismissed
                            // on both branches and on a parse failure.
                            if (json.optString(ApiKeys.CODE).equals("101")) {
                                showMessage("好友删除成功!");
                                mRefreshLayout.beginRefreshing();
                                dismissProgress();
                            } else {
                                showMessage(json.optString(ApiKeys.MESSAGE));
                                dismissProgress();
                            }
                        } catch (JSONException e) {
                            dismissProgress();
                            e.printStackTrace();
                        }
                    }
                }, listErrorListener);
            }

            @Override
            public void onCancel() {

            }
        }).show();


    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


}
