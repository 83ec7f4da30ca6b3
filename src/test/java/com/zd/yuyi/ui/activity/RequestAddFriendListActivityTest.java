/*
 * Creates two accounts, sends a friend request from one to the other through ApiClient, signs in
 * the receiver and opens the request list activity. It waits for the single row, lays out the
 * RecyclerView so the row view exists, checks the asker's mobile, and clicks that row's agree
 * button. It then waits for the friendship, the empty-data toast and an empty adapter.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The requests waiting for the user are listed; agreeing to one makes friends and empties the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class RequestAddFriendListActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void agreeFromTheList() {
        Store store = server.server().store();
        String asker = store.create("13800138001", "pass123").profile.uid;
        String me = store.create("13800138002", "pass123").profile.uid;
        ApiClient.sendAddRequest(YuYiApplication.getAppContext(), asker, me, o -> { }, e -> { });
        // The send is asynchronous, so the list must not open before the server has stored the
        // request.
        await("request stored", () -> !store.friendRequests().isEmpty());
        User user = new User();
        user.setId(Integer.parseInt(me));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        RequestAddFriendListActivity screen = Robolectric.buildActivity(RequestAddFriendListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.collect_rv);
        // The list loads from the server asynchronously, hence the wait for exactly one item.
        await("request listed", () -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the RecyclerView makes it create the row view; without it
        // getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("13800138001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_request_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.agree).performClick();
        await("friends made", () -> store.friends(me).containsKey(asker));
        // After agreeing, the list holds no requests and the empty-data toast must be shown.
        awaitToast("暂无数据");
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(store.friends(asker).containsKey(me) && store.friendRequests().isEmpty());
    }
}
