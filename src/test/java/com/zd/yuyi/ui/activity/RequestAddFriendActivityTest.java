/*
 * requestFrom sends a friend request through ApiClient, waits until the TestServer store holds it,
 * signs in as the receiver and opens RequestAddFriendActivity with the stored request serialized
 * by Gson as its extra. Agreeing must put each user in the other's friends, clear the request and
 * finish the screen; refusing must clear the request and leave both friend lists empty.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A friend request answered: agreeing makes both friends; refusing only drops the request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class RequestAddFriendActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /** asker sends a request to the signed-in "me" (through the app's own call), which opens it. */
    private RequestAddFriendActivity requestFrom(String asker, String me) {
        Store store = server.server().store();
        // The callbacks are empty because the result is checked through the store instead.
        ApiClient.sendAddRequest(YuYiApplication.getAppContext(), asker, me, o -> { }, e -> { });
        // The request is sent asynchronously, so the test waits until the server has stored it.
        await("request stored", () -> !store.friendRequests().isEmpty());
        User user = new User();
        user.setId(Integer.parseInt(me));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        Intent intent = new Intent(YuYiApplication.getAppContext(), RequestAddFriendActivity.class)
                .putExtra(ApiKeys.ADD_REQUEST, new Gson().toJson(store.friendRequests().get(0)));
        return Robolectric.buildActivity(RequestAddFriendActivity.class, intent).setup().get();
    }

    @Test
    public void agreeingMakesBothFriends() {
        Store store = server.server().store();
        String asker = store.create("13800138001", "pass123").profile.uid;
        String me = store.create("13800138002", "pass123").profile.uid;
        RequestAddFriendActivity screen = requestFrom(asker, me);
        // The name line shows the asker's mobile number, not the uid.
        assertEquals("用户:13800138001", text(screen, R.id.tv_name));
        tap(screen, R.id.bt_agree);
        awaitToast("已添加为亲友");
        // Friendship is checked in both directions because agreeing has to link both users.
        assertTrue(store.friends(me).containsKey(asker) && store.friends(asker).containsKey(me));
        assertTrue(store.friendRequests().isEmpty() && screen.isFinishing());
    }

    @Test
    public void refusingOnlyDropsTheRequest() {
        Store store = server.server().store();
        String asker = store.create("13800138003", "pass123").profile.uid;
        String me = store.create("13800138004", "pass123").profile.uid;
        RequestAddFriendActivity screen = requestFrom(asker, me);
        tap(screen, R.id.bt_disagree);
        awaitToast("已拒绝该请求");
        // Both lists are empty: refusing removes the request without linking anyone.
        assertTrue(store.friends(me).isEmpty() && store.friends(asker).isEmpty());
        assertTrue(store.friendRequests().isEmpty());
    }
}
