/*
 * Signs in a server account, records 56.4 kg through the recording screen and follows what
 * happens. The result screen opens at once and the upload toast comes later. After the toast, the
 * stub server's old-weight list and the local table are checked.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zd.yuyi.TestServer;
import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** A weight typed in (everyday mode) reaches the server, leaves no local copy once uploaded, and opens its result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class WeightRecordActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void recordedWeightIsUploadedAndShown() {
        Store.Account account = server.server().store().create("13800138002", "pass123");
        User user = new User();
        // The local id must be the server account's uid so the upload is filed under it.
        user.setId(Integer.parseInt(account.profile.uid));
        user.setUser_type("0");
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);

        WeightRecordActivity screen = Robolectric.buildActivity(WeightRecordActivity.class).setup().get();
        type(screen, R.id.et_weight, "56.4");
        tap(screen, R.id.bt_complete);
        // Checked before waiting for the toast, so the result screen must start without waiting
        // for the upload.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WeightResultRuleActivity.class.getName(), next.getComponent().getClassName());

        awaitToast("本次记录上传成功!");
        // Index 0 is the first weight the server received in this test.
        Map<String, String> stored = server.server().store().oldWeights().get(0);
        assertEquals("56.4", stored.get("weight"));
        // "0" is the everyday mode this screen records in.
        assertEquals("0", stored.get("gravida"));
        // An empty local table for this user shows no copy is kept once the upload succeeds.
        assertEquals(0, new WeightDao(screen).findByUser(user.getId()).size());
    }
}
