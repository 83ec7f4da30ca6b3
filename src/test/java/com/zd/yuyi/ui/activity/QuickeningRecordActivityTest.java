/*
 * Drives a fetal-movement counting session with a test-controlled clock: the activity's Timer is
 * cancelled and pass feeds one-second ticks through its private handler, so taps land at known
 * seconds. The first test checks the count, the remaining time, the longest and shortest gaps and
 * the upload the TestServer received, then opens the list and result activities from that data and
 * checks they show the same figures. The second test records one movement, checks the local
 * QuickeningDao row, presses back, confirms the dialog and checks the row is gone.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.dao.QuickeningDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.Timer;

/** An hour of fetal-movement counting is saved, uploaded, listed and opens its result; Back during a count discards it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class QuickeningRecordActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /** The countdown's clock: seconds of the session pass at once (the screen's one-second ticks). */
    private static void pass(QuickeningRecordActivity screen, int seconds) {
        // Reads the private field named tickHandler by reflection, so renaming that field breaks
        // every test that calls pass.
        Handler ticks = ReflectionHelpers.getField(screen, "tickHandler");
        for (int i = 0; i < seconds; i++) {
            // The loop only queues one empty message per second; the idle below runs them all in
            // order.
            ticks.obtainMessage().sendToTarget();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void countedMovementsAreSavedUploadedAndListed() {
        // A real server account is needed so the upload made at the end of the hour has a known
        // uid.
        Store.Account account = server.server().store().create("13800138003", "pass123");
        User user = new User();
        user.setId(Integer.parseInt(account.profile.uid));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);

        QuickeningRecordActivity screen = Robolectric.buildActivity(QuickeningRecordActivity.class).setup().get();
        // The first tap starts the session, which switches the button label to the record text.
        tap(screen, R.id.bt_record);
        assertEquals(screen.getString(R.string.record), text(screen, R.id.tv_rec));
        // The test's clock replaces the real one-second timer (which may have ticked already).
        ((Timer) ReflectionHelpers.getField(screen, "timer")).cancel();
        // Draining the looper after the cancel runs any ticks the real timer already posted, so
        // countdownMillis is stable when read.
        ShadowLooper.idleMainLooper();
        // The countdown starts at one hour; early is the seconds already used before the test's
        // clock took over, for example 3599000 millis left gives early 1.
        long early = 3600 - (long) ReflectionHelpers.getField(screen, "countdownMillis") / 1000;
        // Taps fall at early+30, early+120 and early+130 seconds, so the gaps are 90 and 10 and
        // the count is 3.
        pass(screen, 30);
        tap(screen, R.id.bt_record);
        pass(screen, 90);
        tap(screen, R.id.bt_record);
        pass(screen, 10);
        tap(screen, R.id.bt_record);
        assertEquals("3", text(screen, R.id.tv_click));
        // With early 1, left is 3600 - 1 - 130 = 3469 seconds, shown as 57:49.
        long left = 3600 - early - 130;
        assertEquals(String.format("%02d:%02d", left / 60, left % 60), text(screen, R.id.time));

        // One tick beyond the remaining time runs the countdown past zero, which ends the session
        // and triggers the upload.
        pass(screen, (int) left + 1);
        assertEquals(screen.getString(R.string.start_rec), text(screen, R.id.tv_rec));
        assertEquals("01:30", text(screen, R.id.tv_max_time));
        assertEquals("00:10", text(screen, R.id.tv_min_time));
        awaitToast("本次记录上传成功");
        Map<String, String> uploaded = server.server().store().oldQuickenings().get(0);
        // Details are the tap times in seconds from the start joined by commas, for example
        // "31,121,131" when early is 1.
        assertEquals((early + 30) + "," + (early + 120) + "," + (early + 130), uploaded.get("details"));
        assertEquals("90", uploaded.get("max_interval"));
        assertEquals("10", uploaded.get("min_interval"));

        Intent listIntent = new Intent(YuYiApplication.getAppContext(), QuickeningListActivity.class);
        // The id extra decides whose records the list activity shows.
        listIntent.putExtra("id", user.getId());
        QuickeningListActivity list = Robolectric.buildActivity(QuickeningListActivity.class, listIntent).setup().get();
        ExpandableListView rows = list.findViewById(R.id.expandableList);
        assertEquals(1, rows.getExpandableListAdapter().getGroupCount());
        rows.expandGroup(0);
        // Idling after the expand lets the list create the child rows read next.
        shadowOf(list.getMainLooper()).idle();
        // Index 0 is the group header, so child 1 is the first record row under it.
        assertEquals("3 次/小时", ((TextView) rows.getChildAt(1).findViewById(R.id.value)).getText().toString());
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(QuickeningResultActivity.class.getName(), next.getComponent().getClassName());

        // The result screen is built from the intent the list started, so it reads the same record
        // the list tapped.
        QuickeningResultActivity result = Robolectric.buildActivity(QuickeningResultActivity.class, next).setup().get();
        assertEquals("3", text(result, R.id.tv_click));
        assertEquals("01:30", text(result, R.id.tv_max_time));
        assertEquals("00:10", text(result, R.id.tv_min_time));
    }

    @Test
    public void backDuringACountAsksAndDiscardsIt() {
        User user = new User();
        user.setId(Integer.parseInt(server.server().store().create("13800138005", "pass123").profile.uid));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        QuickeningRecordActivity screen = Robolectric.buildActivity(QuickeningRecordActivity.class).setup().get();
        // The first tap starts a session and the second records one movement, which is written
        // locally at once.
        tap(screen, R.id.bt_record);
        tap(screen, R.id.bt_record);
        assertEquals(1, new QuickeningDao(screen).queryList(user.getId(), 10).size());

        tap(screen, R.id.iv_back);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否放弃本次记录?", shadowOf(ask).getMessage().toString());
        // The positive button confirms giving up the record; the screen must then finish and the
        // local row be deleted.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(0, new QuickeningDao(screen).queryList(user.getId(), 10).size());
    }
}
