/*
 * Seeds the server with two accounts that list each other as friends, plus one weight record for
 * the friend from ten minutes ago. It saves the first account as the device's user and runs
 * YuYiFriendsService once with its action. The checks then look at three outcomes of that run.
 * These are the per-friend and overall badge counts in PreferenceStore, the friend's latest weight
 * time in the local WeightDao, and a sticky NotifyEvent on the default EventBus.
 */
package com.zd.yuyi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.zd.yuyi.TestServer;
import com.zd.yuyi.UiDriver;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.bean.NotifyEvent;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** The older program's hourly refresh of the friends circle: a friend's new measurement is kept and marked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class YuYiFriendsServiceTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void aFriendsNewWeightIsKeptAndMarksTheDataTab() {
        Context app = RuntimeEnvironment.getApplication();
        Store store = server.server().store();
        Store.Account me = store.create("13800138041", "pass123");
        String motherUid = store.create("13800138042", "pass123").profile.uid;
        // Both directions are stored, each with the name the other is listed under.
        store.friends(me.profile.uid).put(motherUid, "妈妈");
        store.friends(motherUid).put(me.profile.uid, "女儿");
        // In seconds, since this record_time is later compared with the value WeightDao returns.
        long time = System.currentTimeMillis() / 1000 - 600;
        Map<String, String> weight = new LinkedHashMap<>();
        weight.put("uid", motherUid);
        weight.put("weight", "60.2");
        weight.put("record_time", String.valueOf(time));
        weight.put("gravida", "0");
        store.oldWeights().add(weight);
        User user = new User();
        user.setId(Integer.parseInt(me.profile.uid));
        new UserManager(app).saveUser(user);
        // A sticky event left by an earlier test is removed first, so the final check sees only
        // this run's event.
        EventBus.getDefault().removeStickyEvent(NotifyEvent.class);

        Intent start = new Intent(app, YuYiFriendsService.class).setAction(YuYiFriendsService.ACTION);
        Robolectric.buildIntentService(YuYiFriendsService.class, start).create().handleIntent();
        // The per-friend badge key is the overall badge key with the friend's uid appended.
        UiDriver.await("the friend's mark", () -> PreferenceStore.getInstance().getInt(ApiKeys.FRIEND_BADGE + motherUid, 0) == 1);
        assertEquals(1, PreferenceStore.getInstance().getInt(ApiKeys.FRIEND_BADGE, 0));
        assertEquals(time, new WeightDao(app).getLatestTime(Integer.parseInt(motherUid)));
        assertNotNull(EventBus.getDefault().removeStickyEvent(NotifyEvent.class));
    }
}
