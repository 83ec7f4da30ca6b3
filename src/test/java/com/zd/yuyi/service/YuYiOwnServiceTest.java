/*
 * Checks that YuYiOwnService, run once with its action, replaces a locally saved user with the
 * server's account data. Before anyone signs in exactly one alarm is scheduled. The test then
 * gives an account a new nickname on the server and saves a user with the same id and an old name
 * on the device. It waits until the saved user carries the server's nickname and a non-null hx
 * username.
 */
package com.zd.yuyi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.zd.yuyi.TestServer;
import com.zd.yuyi.UiDriver;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The older program's hourly refresh of the signed-in user's own data, scheduled by its Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class YuYiOwnServiceTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void theScheduledRefreshTakesTheServersAccount() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, Shadows.shadowOf(alarms).getScheduledAlarms().size()); // friends only: nobody signed in at start

        Store.Account account = server.server().store().create("13800138000", "secret1");
        account.profile.nickname = "小雨";
        User stale = new User();
        stale.setId(Integer.parseInt(account.profile.uid));
        // The old name differs from the server's nickname, so the await below can only pass after
        // the refresh.
        stale.setUsername("old name");
        new UserManager(app).saveUser(stale);

        Intent start = new Intent(app, YuYiOwnService.class).setAction(YuYiOwnService.ACTION);
        Robolectric.buildIntentService(YuYiOwnService.class, start).create().handleIntent();
        UiDriver.await("user refreshed", () -> "小雨".equals(new UserManager(app).getUser().getUsername()));
        assertNotNull(new UserManager(app).getUser().getHx_username());
    }
}
