/*
 * Drives the friend list fragment against a test server. It seeds two accounts that list each
 * other as friends, gives the second account a weight and a blood-pressure reading, saves the
 * first account as the device's user, and hosts the fragment in a bare activity. The test waits
 * for the single friend row, taps it, and follows the started intent into FriendDataActivity,
 * where it waits for the weight. It then pulls to refresh and waits for the blood pressure.
 * UiDriver.await polls each condition because the views fill from network answers.
 */
package com.zd.yuyi.ui.fragment;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyi.ui.activity.FriendDataActivity;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

/** Friends' data: a friend from the server's list opens on FriendDataActivity with the measurements it shares. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class FriendFragmentTest {
    // Each test gets its own server, and its store is reached through server.server().store().
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void friendsSharedDataShows() {
        Store store = server.server().store();
        Store.Account me = store.create("13800138031", "pass123");
        Store.Account mother = store.create("13800138032", "pass123");
        String motherUid = mother.profile.uid;
        // The friendship is stored on both sides, each with the name the other side sees. The row
        // is expected to show the name kept in me's list.
        store.friends(me.profile.uid).put(motherUid, "妈妈");
        store.friends(motherUid).put(me.profile.uid, "女儿");
        // Record times are Unix seconds, so the readings sit 600 and 900 seconds (ten and fifteen
        // minutes) before now.
        long now = System.currentTimeMillis() / 1000;
        store.oldWeights().add(record("uid", motherUid, "weight", "60.2", "record_time", String.valueOf(now - 600), "gravida", "0"));
        store.oldBloodPressures().add(record("uid", motherUid, "bph", "121", "bpl", "79", "hr", "66",
                "record_time", String.valueOf(now - 900)));
        // Only the id is set on the saved user, and it must be the numeric form of me's uid.
        User user = new User();
        user.setId(Integer.parseInt(me.profile.uid));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendFragment friends = new FriendFragment();
        // commitNow attaches the fragment and creates its view at once, so getView below already
        // has the list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, friends).commitNow();
        RecyclerView grid = (RecyclerView) friends.getView().findViewById(R.id.collect_rv);
        await("the friends list", () -> grid.getChildCount() == 1);
        assertEquals("妈妈", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_friend_name)).getText().toString());
        grid.getChildAt(0).performClick();
        // Running the queued main-looper tasks lets the click's activity start be recorded before
        // the next started activity is read.
        ShadowLooper.idleMainLooper();

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(FriendDataActivity.class.getName(), open.getComponent().getClassName());
        FriendDataActivity data = Robolectric.buildActivity(FriendDataActivity.class, open).setup().get();
        assertEquals("妈妈", text(data, R.id.title_top));
        await("the friend's weight", () -> "60.2".equals(text(data, R.id.weight_value_tv)));

        // pulled again: nothing new, and each card shows what the device now holds
        ShadowLooper.idleMainLooper();
        data.refreshLayout.startRefresh();
        await("the friend's blood pressure", () -> "121/79".equals(text(data, R.id.blood_pressure_value_tv)));
    }

    // Builds a record from alternating keys and values, keeping their order. The loop needs a full
    // pair (i + 1 < length), so an odd count drops the last key: record("uid", "7", "weight")
    // gives {uid=7}.
    private static Map<String, String> record(String... keyValues) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) r.put(keyValues[i], keyValues[i + 1]);
        return r;
    }
}
