/*
 * Each test signs in a user and drives SearchPersonActivity. A known number starts
 * SearchPersonResultsActivity, whose add button stores a request from the searcher to the found
 * user and, after a delay, finishes both screens. An unknown number gives a toast and starts
 * nothing. The third test destroys the search screen before that delay ends and checks the results
 * screen still finishes.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Map;

/** Finding a friend by mobile number and asking to add them; an unknown number gets a hint. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class SearchPersonActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * The user is saved before the activity is built, so the screen starts as that user.
     */
    private SearchPersonActivity signedInSearch(String uid) {
        User user = new User();
        user.setId(Integer.parseInt(uid));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        return Robolectric.buildActivity(SearchPersonActivity.class).setup().get();
    }

    @Test
    public void foundPersonIsAskedToBecomeFriend() {
        Store store = server.server().store();
        String me = store.create("13800138001", "pass123").profile.uid;
        String other = store.create("13800138002", "pass123").profile.uid;
        SearchPersonActivity search = signedInSearch(me);
        type(search, R.id.et_phone, "13800138002");
        tap(search, R.id.bt_ensure);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        await("results screen", () -> shadowOf(search).peekNextStartedActivity() != null);
        Intent next = shadowOf(search).getNextStartedActivity();
        // Robolectric does not launch started activities itself, so the results screen is built
        // from the recorded intent.
        SearchPersonResultsActivity results =
                Robolectric.buildActivity(SearchPersonResultsActivity.class, next).setup().get();
        assertEquals("手机号码:13800138002", text(results, R.id.tv_phone));
        tap(results, R.id.bt_add);
        awaitToast("请求已发送，请等待对方回应");
        // In the stored request, uid is the searcher and fuid the person found.
        Map<String, String> request = store.friendRequests().get(0);
        assertEquals(me, request.get("uid"));
        assertEquals(other, request.get("fuid"));
        // Advancing the main looper by one second runs the delayed work that closes both screens.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(results.isFinishing() && search.isFinishing());
    }

    @Test
    public void unknownNumberShowsHintAndOpensNothing() {
        String me = server.server().store().create("13800138003", "pass123").profile.uid;
        SearchPersonActivity search = signedInSearch(me);
        // This number was never created in the store, so the search finds nobody.
        type(search, R.id.et_phone, "13900139000");
        tap(search, R.id.bt_ensure);
        awaitToast("您搜索的好友还不是预医到家的用户！");
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void leavingTheSearchBeforeTheResultsCloseDoesNotCrash() {
        Store store = server.server().store();
        String me = store.create("13800138005", "pass123").profile.uid;
        // The target account only has to exist; its uid is not needed.
        store.create("13800138006", "pass123");
        User user = new User();
        user.setId(Integer.parseInt(me));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        ActivityController<SearchPersonActivity> searchScreen = Robolectric.buildActivity(SearchPersonActivity.class).setup();
        SearchPersonActivity search = searchScreen.get();
        type(search, R.id.et_phone, "13800138006");
        tap(search, R.id.bt_ensure);
        await("results screen", () -> shadowOf(search).peekNextStartedActivity() != null);
        SearchPersonResultsActivity results = Robolectric.buildActivity(SearchPersonResultsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        tap(results, R.id.bt_add);
        awaitToast("请求已发送，请等待对方回应");
        // The search screen is destroyed while the one-second close is still pending.
        searchScreen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(results.isFinishing());
    }
}
