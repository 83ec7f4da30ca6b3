/*
 * Tests the device list. It binds a meter by serial number after checking the input, unbinds it,
 * sends two unbinds before either reply, and tries a serial that another account already holds.
 * Each test signs in, takes the user's health record from the store, builds the screen and waits
 * for the empty-state text or a meter's name. Assertions then check the store, the server
 * profile's count, the app component's cached user and the list.
 */
package com.zd.yuyi.mvp.view.activity.health;

import static com.zd.yuyi.mvp.view.activity.health.Ui.press;
import static com.zd.yuyi.mvp.view.activity.health.Ui.type;
import static com.zd.yuyi.mvp.view.activity.health.Ui.waitForToast;
import static com.zd.yuyi.mvp.view.activity.health.Ui.waitUntil;
import static com.zd.yuyi.mvp.view.activity.health.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.stubserver.HealthArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyDevicesActivityTest {

    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void bindsAMeterBySerialNumberAndUnbindsIt() throws Exception {
        User user = server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000002", "secret2");
        HealthArea.Health health = server.server().store().health(user.getUid());
        MyDevicesActivity activity = Robolectric.buildActivity(MyDevicesActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The empty-state text appears once the server's empty device list has arrived.
        waitUntil(() -> withText(root, "啊哦~暂无绑定的设备") != null);

        ((View) withText(root, "+ 添加设备").getParent()).performClick();
        // A single space is rejected as an empty serial; type(0, …) fills the dialog's first
        // field.
        type(0, " ");
        press("添加");
        waitForToast("设备序列号不能为空");
        type(0, "20180001");
        press("添加");
        waitForToast("绑定成功");
        // Idles the main looper so the list refresh that follows binding has run before the new
        // row is looked for.
        ShadowLooper.idleMainLooper();
        assertNotNull(withText(root, "血糖仪 20180001"));
        assertEquals("20180001", health.devices.get(0).serialno);
        // Binding raises both the server profile's bound-meter count and the cached user's count,
        // each to 1.
        assertEquals(1, server.server().store().byUid(user.getUid()).profile.bindBloodSugarCount);
        assertEquals(1, YuyiApplication.getAppComponent().getUser().getBindedBloodSugarDevs());

        RecyclerView list = ((RefreshRecycleView) activity.findViewById(R.id.rcl_my_devices_container)).getRecyclerView();
        // Device rows start at adapter position 1, behind another row at position 0.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_bind_state).performClick();
        waitForToast("解绑成功");
        assertTrue(health.devices.isEmpty());
        assertEquals(0, YuyiApplication.getAppComponent().getUser().getBindedBloodSugarDevs());
        waitUntil(() -> withText(root, "啊哦~暂无绑定的设备") != null);
    }

    @Test
    public void twoUnbindsTappedBeforeTheFirstReplyRemoveBothMeters() throws Exception {
        User user = server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000002", "secret2");
        HealthArea.Health health = server.server().store().health(user.getUid());
        for (String serial : new String[]{"20180001", "20180003"}) {
            // Two meters are put straight into the store, with type 1 and the same name the list
            // shows.
            HealthArea.Device meter = new HealthArea.Device();
            meter.id = serial;
            meter.serialno = serial;
            meter.type = 1;
            meter.name = "血糖仪 " + serial;
            health.devices.add(meter);
        }
        MyDevicesActivity activity = Robolectric.buildActivity(MyDevicesActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> withText(root, "血糖仪 20180003") != null);

        RecyclerView list = ((RefreshRecycleView) activity.findViewById(R.id.rcl_my_devices_container)).getRecyclerView();
        // Both unbind taps are made before either reply is processed, using holders from the
        // unchanged list. The test passes only if both meters end up removed, so neither request
        // may be dropped when the first one's reply reloads the list.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_bind_state).performClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_bind_state).performClick();
        waitUntil(() -> health.devices.isEmpty());
        waitUntil(() -> withText(root, "啊哦~暂无绑定的设备") != null);
    }

    @Test
    public void aMeterBoundToSomeoneElseIsRefused() throws Exception {
        User other = server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000005", "secret5");
        HealthArea.Device meter = new HealthArea.Device();
        meter.serialno = "20180002";
        // The meter is stored under the other account. The screen is built after the second
        // sign-in, so it acts for 13800000002.
        server.server().store().health(other.getUid()).devices.add(meter);
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000002", "secret2");
        MyDevicesActivity activity = Robolectric.buildActivity(MyDevicesActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> withText(root, "啊哦~暂无绑定的设备") != null);

        ((View) withText(root, "+ 添加设备").getParent()).performClick();
        type(0, "20180002");
        press("添加");
        waitForToast("该设备已被其他用户绑定");
        // The refusal leaves the other account's single meter in place and this user's list empty.
        assertEquals(1, server.server().store().health(other.getUid()).devices.size());
        assertTrue(withText(root, "啊哦~暂无绑定的设备") != null);
    }
}
