/*
 * Shows the signed-in user's friends in the base class's recycler grid. Each resume while logged
 * in sets MainActivity.notifyMode to 2 and asks ApiClient for the friend list. parseList maps each
 * JSON reply into Friends objects. Tapping a row clears that friend's stored badge and opens the
 * friend's detail screen. A sticky NotifyEvent redraws the rows, and destroying the view puts
 * notifyMode back to 1.
 */
package com.zd.yuyi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zd.yuyi.R;
import com.zd.yuyi.bean.Friends;
import com.zd.yuyi.bean.NotifyEvent;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyi.ui.activity.FriendDataActivity;
import com.zd.yuyi.ui.activity.FriendsManageActivity;
import com.zd.yuyi.ui.activity.MainActivity;
import com.zd.yuyi.ui.activity.SearchPersonActivity;
import com.zd.yuyi.ui.adapter.FriendAdapter;
import com.zd.yuyi.ui.fragment.base.BaseRecycleGridFragment;
import com.zd.yuyi.ui.widget.badgeview.BadgeCircleImageView;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 朋友列表
 */
public class FriendFragment extends BaseRecycleGridFragment<Friends> {

    /**
     * Created on first use; every later getInstance call returns this same fragment object.
     */
    private static FriendFragment instance;

    public static FriendFragment getInstance() {
        if (instance == null)
            instance = new FriendFragment();
        return instance;
    }

    /**
     * Set in onCreate; loadData and onResume read it, so they depend on onCreate having run first.
     */
    private UserManager userHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHelper = new UserManager(getContext());
        // Paired with the unregister in onDestroy. Because the subscriber is sticky, a NotifyEvent
        // posted before this call is delivered as soon as it registers.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * POSTING mode runs on the poster's thread. The event's contents are ignored; only the
     * adapter's rows are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onNotifyEvent(NotifyEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only action_add is handled; returning false for other items lets other menu handlers
        // process them.
        switch (item.getItemId()) {
            case R.id.action_add:
                Intent intent = new Intent(getActivity(), FriendsManageActivity.class);
                startActivity(intent);
                return true;
        }

        return false;
    }

    @Override
    protected List<Friends> parseList(JSONObject response) throws Exception {

        // A data array with three entries yields three Friends in the same order.
        List<Friends> firends = new ArrayList<>();
        JSONArray jsonArray = response.optJSONArray(ApiKeys.DATA);

        for (int i = 0; i < jsonArray.length(); i++) {

            Friends friends = new Friends();

            JSONObject friendJson = jsonArray.optJSONObject(i);
            // id, uid and nickname come from the friend entry itself, while avatar, phone and
            // username come from its nested user object; optString yields an empty string for
            // absent keys.
            JSONObject userJson = friendJson.optJSONObject(ApiKeys.USER);

            friends.setId(friendJson.optString(ApiKeys.ID));
            friends.setUid(friendJson.optString(ApiKeys.UID));
            friends.setNickname(friendJson.optString(ApiKeys.NICKNAME));

            friends.setHead_url(userJson.optString(ApiKeys.HEAD_URL));
            friends.setSex(userJson.optString(""));
            friends.setPhone(userJson.optString("mobile"));
            friends.setUsername(userJson.optString(ApiKeys.USERNAME));

            firends.add(friends);
        }
        return firends;
    }

    @Override
    protected BGARecyclerViewAdapter<Friends> createAdapter(RecyclerView recyclerView) {
        return new FriendAdapter(recyclerView);
    }

    @Override
    protected void loadData() {
        // No request is sent when no user is stored. The numeric id is turned into a string by the
        // concatenation.
        User user = userHelper.getUser();
        if (user != null)
            ApiClient.getFriendList(getContext(), user.getId() + "", responseListener, errorListener);

    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

        // Hides the avatar badge on the tapped row at once.
        BadgeCircleImageView badgeView = (BadgeCircleImageView) itemView.findViewById(R.id.civ_user);
        badgeView.hideBadge();

        // Zeroes the stored count under FRIEND_BADGE joined with the friend's uid, so the badge
        // stays cleared after a reload. For uid "42" the key is FRIEND_BADGE followed by "42".
        PreferenceStore.getInstance().putInt(ApiKeys.FRIEND_BADGE + adapter.getItem(position).getUid(), 0);

        Bundle bundle = new Bundle();
        // The whole Friends item travels to the detail screen as a Serializable extra under the
        // FRIEND key.
        bundle.putSerializable(ApiKeys.FRIEND, adapter.getItem(position));
        Intent intent = new Intent(getActivity(), FriendDataActivity.class).putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Reached through the add_friends click listener set by the view binder; it opens the person
     * search screen.
     */
    @OnClick(R.id.add_friends)
    void clickAdd() {
        Intent intent = new Intent(getActivity(), SearchPersonActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, but only when logged in; notifyMode is set to 2 before
        // the request goes out.
        if (userHelper.isLoggedIn()) {
            MainActivity.notifyMode = 2;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the value 2 set in onResume once the view is gone.
        MainActivity.notifyMode = 1;
    }
}
