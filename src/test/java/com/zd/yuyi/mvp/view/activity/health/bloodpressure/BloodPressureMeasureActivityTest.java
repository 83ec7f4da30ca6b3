package com.zd.yuyi.mvp.view.activity.health.bloodpressure;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureMeasureActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /** A meter frame: 0x55, type, len, payload, xor of type, len and payload. */
    public static byte[] frame(int type, int... payload) {
        byte[] f = new byte[payload.length + 4];
        f[0] = 0x55;
        f[1] = (byte) type;
        f[2] = (byte) payload.length;
        int xor = type ^ payload.length;
        for (int i = 0; i < payload.length; i++) {
            f[3 + i] = (byte) payload[i];
            xor ^= payload[i];
        }
        f[f.length - 1] = (byte) xor;
        return f;
    }

    /** The paired "BP" meter of the host's Bluetooth; its (only) socket is handed back. */
    public static BluetoothSocket pairedMeter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice meter = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(meter).setName("BP-01");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(meter));
        return meter.createRfcommSocketToServiceRecord(BloodPressureProtocol.SPP_UUID);
    }

    /** Scrolls the list inside the refresh layout to its last row (the chart row fills the first screen). */
    public static void scrollToEnd(android.app.Activity screen, int refreshLayout) {
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(refreshLayout)).getChildAt(0);
        if (list.getAdapter() != null) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void readingFromTheMeterIsSavedAndComesBackInTheHistory() throws Exception {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800138000", "secret1");
        ShadowBluetoothSocket socket = shadowOf(pairedMeter());
        OutputStream toApp = socket.getInputStreamFeeder();
        InputStream fromApp = socket.getOutputStreamSink();
        socket.blockConnect(); // a real meter takes a while to link up; the screen subscribes meanwhile

        BloodPressureMeasureActivity screen = Robolectric.buildActivity(BloodPressureMeasureActivity.class).setup().get();
        ImageView state = screen.findViewById(R.id.iv_measure_state);
        socket.unblockConnect();
        await("meter connected", () -> shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.ic_bloodpressuremonitor_green);
        tap(screen, R.id.btn_start_measure);
        assertEquals(0xAA, fromApp.read());
        assertEquals(BloodPressureProtocol.CMD_START, fromApp.read());
        assertEquals("暂停测量", text(screen, R.id.btn_start_measure));

        toApp.write(frame(BloodPressureProtocol.FRAME_PRESSURE, 0, 120));
        await("cuff pressure shown", () -> "120".equals(text(screen, R.id.tv_measure_data)));
        toApp.write(frame(BloodPressureProtocol.FRAME_RESULT, 0, 145, 0, 85, 0, 72));
        await("detail shown", () -> screen.findViewById(R.id.tv_shrink) != null && "145".equals(text(screen, R.id.tv_shrink)));
        assertEquals("85", text(screen, R.id.tv_diastole));
        assertEquals("72", text(screen, R.id.tv_heartRate));

        BloodPressureRecordsActivity records = Robolectric.buildActivity(BloodPressureRecordsActivity.class).setup().get();
        await("history row", () -> {
            scrollToEnd(records, R.id.rcl_blood_pressure_container);
            return records.findViewById(R.id.tv_blood_pressure_value) != null;
        });
        assertEquals("85/145 mmHg", text(records, R.id.tv_blood_pressure_value));
        assertEquals("72 bpm", text(records, R.id.tv_heartRate));
        assertEquals("共1次异常", text(records, R.id.tv_unusual_count));

        ((View) records.findViewById(R.id.tv_blood_pressure_value).getParent()).performClick();
        await("detail of the row", () -> records.findViewById(R.id.tv_shrink) != null && "145".equals(text(records, R.id.tv_shrink)));
        assertEquals("85", text(records, R.id.tv_diastole));
    }

    @Test
    public void meterErrorsAndLowBatteryReachTheScreenAndBadFramesAreDropped() throws Exception {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800138000", "secret1");
        ShadowBluetoothSocket socket = shadowOf(pairedMeter());
        OutputStream toApp = socket.getInputStreamFeeder();
        socket.blockConnect();
        BloodPressureMeasureActivity screen = Robolectric.buildActivity(BloodPressureMeasureActivity.class).setup().get();
        ImageView state = screen.findViewById(R.id.iv_measure_state);
        socket.unblockConnect();
        await("meter connected", () -> shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.ic_bloodpressuremonitor_green);
        tap(screen, R.id.btn_start_measure);

        byte[] corrupt = frame(BloodPressureProtocol.FRAME_RESULT, 0, 120, 0, 80, 0, 70);
        corrupt[corrupt.length - 1] ^= 1;
        toApp.write(corrupt);
        toApp.write(frame(BloodPressureProtocol.FRAME_PRESSURE, 0, 95));
        await("cuff pressure shown", () -> "95".equals(text(screen, R.id.tv_measure_data)));
        assertEquals("暂停测量", text(screen, R.id.btn_start_measure));

        toApp.write(frame(BloodPressureProtocol.FRAME_ERROR, 11));
        awaitToast("请检查袖带是否过松!");
        assertEquals("重新测量", text(screen, R.id.btn_start_measure));
        toApp.write(frame(BloodPressureProtocol.FRAME_BATTERY, 3600 >> 8, 3600 & 0xFF));
        toApp.write(frame(BloodPressureProtocol.FRAME_ERROR, 7));
        awaitToast("测量失败!错误码: 7");
        assertNull(ShadowDialog.getLatestDialog());
        toApp.write(frame(BloodPressureProtocol.FRAME_BATTERY, 3599 >> 8, 3599 & 0xFF));
        await("low battery warning", () -> ShadowDialog.getLatestDialog() != null
                && ViewTree.dump(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("电量过低请及时充电!"));
    }
}
