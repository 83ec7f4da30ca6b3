/*
 * Checks that tapping an item on the custom health-record screen toggles it on the server: the
 * first tap adds it and the second removes it, each confirmed by a toast. The test holds the
 * user's health record from the server's store and asserts on its recordItems directly.
 */
package com.zd.yuyi.mvp.view.activity.health;

import static com.zd.yuyi.mvp.view.activity.health.Ui.waitForToast;
import static com.zd.yuyi.mvp.view.activity.health.Ui.waitUntil;
import static com.zd.yuyi.mvp.view.activity.health.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zd.yuyi.TestServer;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.stubserver.HealthArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CustomHealthRecordActivityTest {

    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void addsAndRemovesARecordItemOnTheServer() throws Exception {
        User user = server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000003", "secret3");
        HealthArea.Health health = server.server().store().health(user.getUid());
        CustomHealthRecordActivity activity = Robolectric.buildActivity(CustomHealthRecordActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The item labels come from the server, so the test waits for both 体温 and 心率 before
        // tapping.
        waitUntil(() -> withText(root, "体温") != null && withText(root, "心率") != null);

        withText(root, "心率").performClick();
        waitForToast("添加成功");
        // After the tap on 心率, the store holds exactly one record item, 8.
        assertEquals(Arrays.asList(8), health.recordItems);
        // A successful add also sets RESULT_OK as the screen's result.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        withText(root, "心率").performClick();
        waitForToast("删除成功");
        assertTrue(health.recordItems.isEmpty());
    }
}
