/*
 * Drives the blood pressure screens against a Bluetooth meter controlled by the test and against
 * the test server. In the first test the meter's fixed reading goes from the record screen to
 * BloodPressureResultActivity, to the server's blood pressure list and to the grouped list screen,
 * whose row opens the result again. Two tests first save an hour-old unsent reading in
 * BloodPressureDao. They check that uploading a new reading, by meter or by hand, leaves exactly
 * that older reading pending. The last test feeds battery and error frames and checks the toast,
 * the cuff dialog, the button text and the low-battery dialog.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.shown;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ExpandableListView;

import com.zd.yuyi.BloodPressureMeter;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.app.protocol.bloodpressure.BloodPressureProtocol;
import com.zd.yuyi.data.dao.BloodPressureDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.bean.BloodPressure;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * A reading taken with the Bluetooth meter is saved and uploaded, shown as the result, and listed;
 * the meter's cuff errors and battery reports reach the screen's dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class BloodPressureRecordBTActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void meterReadingIsUploadedShownAndListed() throws Exception {
        Store.Account account = server.server().store().create("13800138021", "pass123");
        User user = new User();
        user.setId(Integer.parseInt(account.profile.uid));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        // Paired with one fixed reading, high/low/pulse, which the result screen and list checks
        // below repeat.
        BloodPressureMeter meter = BloodPressureMeter.pair("128/82/70");

        BloodPressureRecordBTActivity screen = Robolectric.buildActivity(BloodPressureRecordBTActivity.class).setup().get();
        meter.linkUp();
        // The measure button is awaited as shown after linking, before it is tapped.
        await("meter ready", () -> shown(screen, R.id.btn_measure));
        assertEquals("开始测量", text(screen, R.id.btn_measure));
        tap(screen, R.id.btn_measure);
        // The record screen finishes itself after measuring; the result screen is then built from
        // the intent it started.
        await("result screen", () -> screen.isFinishing());

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BloodPressureResultActivity.class.getName(), next.getComponent().getClassName());
        BloodPressureResultActivity result = Robolectric.buildActivity(BloodPressureResultActivity.class, next).setup().get();
        assertEquals("128", text(result, R.id.tv_hbp));
        assertEquals("82", text(result, R.id.tv_lbp));
        assertEquals("70", text(result, R.id.tv_pulse));

        awaitToast("记录上传成功!");
        // Index 0 is the one upload this test makes.
        Map<String, String> stored = server.server().store().oldBloodPressures().get(0);
        assertEquals(account.profile.uid, stored.get("uid"));
        assertEquals("128", stored.get("bph"));
        // The reading's time in seconds comes from the intent's extra, must equal the server's
        // string form and must lie within a minute of now.
        long seconds = ((BloodPressure) next.getSerializableExtra("bp")).getRecord_time();
        assertEquals(String.valueOf(seconds), stored.get("record_time"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - seconds) < 60);

        Intent listIntent = new Intent(result, BloodPressureListActivity.class).putExtra("uid", user.getId());
        BloodPressureListActivity list = Robolectric.buildActivity(BloodPressureListActivity.class, listIntent).setup().get();
        ExpandableListView rows = list.findViewById(R.id.expandableList);
        // Group 0 is expanded and the looper idled so its child rows are laid out before being
        // read.
        rows.expandGroup(0);
        shadowOf(list.getMainLooper()).idle();
        // Child 1 of the list view is taken as the reading row under the expanded group at
        // position 0.
        View row = rows.getChildAt(1);
        assertEquals("128/82", ((android.widget.TextView) row.findViewById(R.id.value)).getText().toString());
        // Clicking that row must reopen the result screen with the same reading, checked here by
        // its pulse of 70.
        rows.performItemClick(row, 1, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(BloodPressureResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(70, ((BloodPressure) opened.getSerializableExtra("bp")).getHr());
    }

    // Creates a server account and saves a user with its id on the device, so the screens have a
    // user to record for.
    private User signedInUser(String phone) {
        User user = new User();
        user.setId(Integer.parseInt(server.server().store().create(phone, "pass123").profile.uid));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        return user;
    }

    /** A reading of an hour ago, saved on the device and never sent. */
    private static BloodPressure savedUnsentReading(BloodPressureDao dao, User user) {
        BloodPressure earlier = new BloodPressure();
        earlier.setUid(user.getId());
        // An hour before now in seconds, so its record_time differs from the new reading's.
        earlier.setRecord_time(System.currentTimeMillis() / 1000 - 3600);
        earlier.setBph(120);
        earlier.setBpl(80);
        earlier.setHr(66);
        dao.save(earlier);
        return earlier;
    }

    @Test
    public void anEarlierUnsentReadingStaysPendingAfterTheNextUpload() throws Exception {
        User user = signedInUser("13800138023");
        BloodPressureDao dao = new BloodPressureDao(YuYiApplication.getAppContext());
        BloodPressure earlier = savedUnsentReading(dao, user);
        BloodPressureMeter meter = BloodPressureMeter.pair("128/82/70");

        BloodPressureRecordBTActivity screen = Robolectric.buildActivity(BloodPressureRecordBTActivity.class).setup().get();
        meter.linkUp();
        await("meter ready", () -> shown(screen, R.id.btn_measure));
        tap(screen, R.id.btn_measure);
        awaitToast("记录上传成功!");

        // Exactly one unsent reading remains and it is the earlier one, so the upload cleared only
        // the new reading.
        List<BloodPressure> pending = dao.findUnuploaded(user.getId());
        assertEquals(1, pending.size());
        assertEquals(earlier.getRecord_time(), pending.get(0).getRecord_time());
    }

    @Test
    public void aHandEnteredUploadLeavesAnEarlierUnsentReadingPending() throws Exception {
        User user = signedInUser("13800138024");
        BloodPressureDao dao = new BloodPressureDao(YuYiApplication.getAppContext());
        BloodPressure earlier = savedUnsentReading(dao, user);

        BloodPressureRecordActivity screen = Robolectric.buildActivity(BloodPressureRecordActivity.class).setup().get();
        type(screen, R.id.et_hbp, "128");
        type(screen, R.id.et_lbp, "82");
        type(screen, R.id.et_pulse, "70");
        tap(screen, R.id.bt_complete);
        // Waits until every pending reading has the earlier reading's time, meaning the new one is
        // no longer pending.
        await("reading uploaded", () -> dao.findUnuploaded(user.getId()).stream()
                .noneMatch(bp -> bp.getRecord_time() != earlier.getRecord_time()));

        List<BloodPressure> pending = dao.findUnuploaded(user.getId());
        assertEquals(1, pending.size());
        assertEquals(earlier.getRecord_time(), pending.get(0).getRecord_time());
    }

    @Test
    public void cuffErrorAndLowBatteryShowTheirDialogs() throws Exception {
        User user = signedInUser("13800138022");
        // Paired with null: this test takes no reading and only sends frames by hand.
        BloodPressureMeter meter = BloodPressureMeter.pair(null);

        BloodPressureRecordBTActivity screen = Robolectric.buildActivity(BloodPressureRecordBTActivity.class).setup().get();
        meter.linkUp();
        await("meter ready", () -> shown(screen, R.id.btn_measure));
        // 0x0E74 is 3700, the value the toast must show.
        meter.send(BloodPressureMeter.frame(BloodPressureProtocol.FRAME_BATTERY, 0x0E, 0x74));
        awaitToast("剩余电量：3700");

        tap(screen, R.id.btn_measure);
        // Tapping start changes the button to stop; the error frame below must change it back.
        assertEquals("停止测量", text(screen, R.id.btn_measure));
        meter.send(BloodPressureMeter.frame(BloodPressureProtocol.FRAME_ERROR, 2));
        await("cuff hint", () -> shows(ShadowDialog.getLatestDialog(), "请检查袖带是否过松\n或点击help进一步了解使用说明"));
        assertEquals("开始测量", text(screen, R.id.btn_measure));

        // 0x0DAC is 3500, lower than the earlier 3700, and must bring up the low-battery dialog.
        meter.send(BloodPressureMeter.frame(BloodPressureProtocol.FRAME_BATTERY, 0x0D, 0xAC));
        await("low battery", () -> shows(ShadowDialog.getLatestDialog(), "电量过低请充电!"));
    }

    // Handles null because no dialog may exist yet while the await polls.
    private static boolean shows(Dialog dialog, String text) {
        return dialog != null && findText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean findText(View v, String text) {
        // A whole-text match, so the cuff hint must match exactly, its line break included.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
