/*
 * Drives the blood-pressure screens through a fake paired meter and the test server. It covers a
 * reading saved and found again in the history list, and a detail view. It also covers meter
 * error, battery and corrupt frames, switching Bluetooth on when it starts off, and the range
 * checks of hand entry. The meter is paired before the activity is built and connected or measured
 * against it afterwards. Frames go through the meter and their effects are awaited on the main
 * looper.
 */
package com.zd.yuyi.mvp.view.activity.health.bloodpressure;

import static com.zd.yuyi.BloodPressureMeter.frame;
import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.mvp.view.activity.health.bloodsugar.BloodSugarMeasureActivityTest.tapText;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.shown;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zd.yuyi.BloodPressureMeter;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.ViewTree;
import com.zd.yuyi.app.protocol.bloodpressure.BloodPressureProtocol;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureMeasureActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /** Scrolls the list inside the refresh layout to its last row (the chart row fills the first screen). */
    public static void scrollToEnd(android.app.Activity screen, int refreshLayout) {
        // The refresh layout's first child is taken to be its RecyclerView. Rows past the chart
        // row are only created once the list is scrolled there.
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(refreshLayout)).getChildAt(0);
        // An adapter that is still null means the server's answer has not arrived yet; the
        // caller's await loop calls this again.
        if (list.getAdapter() != null) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling the main looper briefly lets the scroll lay out the last row before the caller
        // looks for its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void readingFromTheMeterIsSavedAndComesBackInTheHistory() throws Exception {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800138000", "secret1");
        // The meter is paired with a 145/85/72 reading that measure() later delivers to the
        // screen.
        BloodPressureMeter meter = BloodPressureMeter.pair("145/85/72");
        BloodPressureMeasureActivity screen = Robolectric.buildActivity(BloodPressureMeasureActivity.class).setup().get();
        meter.measure(screen);
        await("detail shown", () -> "145".equals(text(screen, R.id.tv_shrink)));
        assertEquals("85", text(screen, R.id.tv_diastole));
        assertEquals("72", text(screen, R.id.tv_heartRate));

        // A fresh records screen loads its history from the server, so the row can only appear if
        // the reading was saved.
        BloodPressureRecordsActivity records = Robolectric.buildActivity(BloodPressureRecordsActivity.class).setup().get();
        await("history row", () -> {
            scrollToEnd(records, R.id.rcl_blood_pressure_container);
            return records.findViewById(R.id.tv_blood_pressure_value) != null;
        });
        assertEquals("145/85 mmHg", text(records, R.id.tv_blood_pressure_value));
        assertEquals("72 bpm", text(records, R.id.tv_heartRate));
        // A single 145/85 reading counts as one abnormal result in the history summary.
        assertEquals("共1次异常", text(records, R.id.tv_unusual_count));

        ((View) records.findViewById(R.id.tv_blood_pressure_value).getParent()).performClick();
        // Tapping the row's parent opens the same detail view inside the records screen. tv_shrink
        // may not exist until that view is inflated, hence the null check.
        await("detail of the row", () -> records.findViewById(R.id.tv_shrink) != null && "145".equals(text(records, R.id.tv_shrink)));
        assertEquals("85", text(records, R.id.tv_diastole));
    }

    @Test
    public void meterErrorsAndLowBatteryReachTheScreenAndBadFramesAreDropped() throws Exception {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800138000", "secret1");
        BloodPressureMeter meter = BloodPressureMeter.pair(null);
        BloodPressureMeasureActivity screen = Robolectric.buildActivity(BloodPressureMeasureActivity.class).setup().get();
        // The help overlay hides the about icon. Going back must restore it before the meter is
        // connected.
        tap(screen, R.id.iv_about); // the measuring help, and back
        assertTrue(ViewTree.dump(screen.getWindow().getDecorView()).contains("血压测量说明"));
        assertFalse(shown(screen, R.id.iv_about));
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(screen, R.id.iv_about));
        meter.connect(screen);
        tap(screen, R.id.btn_start_measure);

        // Flipping the low bit of the frame's last byte spoils it. The screen must drop this
        // 120/80 result and go on to show the cuff-pressure frame that follows.
        byte[] corrupt = frame(BloodPressureProtocol.FRAME_RESULT, 0, 120, 0, 80, 0, 70);
        corrupt[corrupt.length - 1] ^= 1;
        meter.send(corrupt);
        meter.send(frame(BloodPressureProtocol.FRAME_PRESSURE, 0, 95));
        await("cuff pressure shown", () -> "95".equals(text(screen, R.id.tv_measure_data)));
        assertEquals("暂停测量", text(screen, R.id.btn_start_measure));

        // Error code 11 gets its own loose-cuff toast and resets the button to re-measure.
        meter.send(frame(BloodPressureProtocol.FRAME_ERROR, 11));
        awaitToast("请检查袖带是否过松!");
        assertEquals("重新测量", text(screen, R.id.btn_start_measure));
        // The voltage 3600 goes in as a high and a low byte: 3600 >> 8 = 14 and 3600 & 0xFF = 16,
        // since 14 × 256 + 16 = 3600.
        meter.send(frame(BloodPressureProtocol.FRAME_BATTERY, 3600 >> 8, 3600 & 0xFF));
        meter.send(frame(BloodPressureProtocol.FRAME_ERROR, 7));
        // Any other error code, here 7, falls back to a generic failure toast carrying the code.
        awaitToast("测量失败!错误码: 7");
        // At 3600 no low-battery dialog has appeared, even after the next error frame has been
        // handled. The value sent next, 3599 (bytes 14 and 15), is the one expected to raise the
        // warning.
        assertNull(ShadowDialog.getLatestDialog());
        meter.send(frame(BloodPressureProtocol.FRAME_BATTERY, 3599 >> 8, 3599 & 0xFF));
        await("low battery warning", () -> ShadowDialog.getLatestDialog() != null
                && ViewTree.dump(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("电量过低请及时充电!"));
    }

    @Test
    public void bluetoothOffIsSwitchedOnFirstThenTheMeterConnects() throws Exception {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800138000", "secret1");
        BloodPressureMeter meter = BloodPressureMeter.pair(null);
        // With the adapter off, building the screen must ask the system to enable Bluetooth rather
        // than connect.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BloodPressureMeasureActivity screen = Robolectric.buildActivity(BloodPressureMeasureActivity.class).setup().get();
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());

        // The adapter is switched on before the result is delivered, as the system would have done
        // when the user agrees.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the user agrees
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
        meter.connect(screen);
        assertEquals("开始测量", text(screen, R.id.btn_start_measure));
    }

    @Test
    public void handEntryTakesSystolic60To300Diastolic40To300Pulse20To200() {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800138000", "secret1");
        BloodPressureMeasureActivity screen = Robolectric.buildActivity(BloodPressureMeasureActivity.class).setup().get();
        tap(screen, R.id.tv_input_with_hand);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each refused entry breaks one bound. 59 is below the systolic minimum, 39 below the
        // diastolic minimum, 201 above the pulse maximum, and 120.5 is not a whole number.
        // 60/40/20, all lower bounds, is accepted last.
        for (String entry : new String[]{"59/40/20", "60/39/20", "300/300/201", "120.5/80/70", "60/40/20"}) {
            // The toast record is cleared for each entry, so a toast left by the previous attempt
            // cannot satisfy the next assertion.
            ShadowToast.reset();
            List<EditText> fields = new ArrayList<>();
            // The dialog's view is fetched once, before the loop. A refused entry leaves the same
            // dialog open with its three fields, which are found again and overwritten.
            collect(dialog, fields);
            String[] values = entry.split("/");
            for (int i = 0; i < 3; i++) fields.get(i).setText(values[i]);
            tapText(dialog, "录入");
            ShadowLooper.idleMainLooper();
            if (!entry.equals("60/40/20")) assertEquals(entry, "数据格式有误", ShadowToast.getTextOfLatestToast());
        }
        // Only the accepted 60/40/20 entry reaches the detail view.
        await("detail shown", () -> screen.findViewById(R.id.tv_shrink) != null && "60".equals(text(screen, R.id.tv_shrink)));
        assertEquals("40", text(screen, R.id.tv_diastole));
        assertEquals("20", text(screen, R.id.tv_heartRate));
    }

    /**
     * Collects the EditTexts under root in depth-first order. The hand-entry dialog's fields then
     * come out in the order systolic, diastolic, pulse.
     */
    private static void collect(View root, List<EditText> fields) {
        if (root instanceof EditText) fields.add((EditText) root);
        else if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), fields);
    }
}
