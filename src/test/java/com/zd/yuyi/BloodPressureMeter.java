package com.zd.yuyi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ImageView;

import com.zd.yuyi.app.protocol.bloodpressure.BloodPressureProtocol;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Stand-in for the Bluetooth blood-pressure meter, on the host's Bluetooth (Robolectric shadows): a
 * paired "BP-01" whose serial link answers the start command (0xAA 0x01) with cuff-pressure frames
 * and then the result frame of the reading it was given, in BloodPressureProtocol's frame format.
 */
public final class BloodPressureMeter {
    private final ShadowBluetoothSocket socket;
    private final OutputStream toApp;
    private final int[] reading;

    private BloodPressureMeter(ShadowBluetoothSocket socket, int[] reading) {
        this.socket = socket;
        this.toApp = socket.getInputStreamFeeder();
        this.reading = reading;
    }

    /**
     * Pairs a meter that will measure systolic/diastolic/pulse ("145/85/72"), or with null one that
     * sends only what {@link #send} is given; its link is not up yet.
     */
    public static BloodPressureMeter pair(String reading) throws IOException {
        String[] v = reading == null ? new String[]{"0", "0", "0"} : reading.split("/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("BP-01");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        ShadowBluetoothSocket socket = shadowOf(device.createRfcommSocketToServiceRecord(BloodPressureProtocol.SPP_UUID));
        socket.blockConnect(); // a real meter takes a moment to link up
        final BloodPressureMeter meter = new BloodPressureMeter(socket,
                new int[]{Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2])});
        if (reading == null) return meter;
        final InputStream commands = socket.getOutputStreamSink();
        Thread t = new Thread(() -> meter.answer(commands), "bp-meter");
        t.setDaemon(true);
        t.start();
        return meter;
    }

    /** The link comes up: the app's pending connect() completes. */
    public void linkUp() {
        socket.unblockConnect();
    }

    /** Links up and waits until the screen (BloodPressureMeasureActivity) shows the meter ready. */
    public void connect(Activity screen) {
        linkUp();
        ImageView state = screen.findViewById(R.id.iv_measure_state);
        UiDriver.await("meter connected", () -> shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.ic_bloodpressuremonitor_green);
    }

    /** Connects, taps 开始测量 and waits for the result screen. */
    public void measure(Activity screen) {
        connect(screen);
        UiDriver.tap(screen, R.id.btn_start_measure);
        UiDriver.await("result shown", () -> screen.findViewById(R.id.tv_shrink) != null);
    }

    /** A frame: 0x55, type, len, payload, xor of type, len and payload. */
    public static byte[] frame(int type, int... payload) {
        byte[] f = new byte[payload.length + 4];
        f[0] = 0x55;
        f[1] = (byte) type;
        f[2] = (byte) payload.length;
        int xor = type ^ payload.length;
        for (int i = 0; i < payload.length; i++) {
            f[3 + i] = (byte) payload[i];
            xor ^= payload[i] & 0xFF;
        }
        f[f.length - 1] = (byte) xor;
        return f;
    }

    /** Sends raw frames to the app. */
    public synchronized void send(byte[] frame) throws IOException {
        toApp.write(frame);
        toApp.flush();
    }

    private void answer(InputStream commands) {
        try {
            for (int b; (b = commands.read()) != -1; ) {
                if (b != 0xAA || commands.read() != BloodPressureProtocol.CMD_START) continue;
                for (int p = 40; p <= reading[0] + 20; p += 40) send(frame(BloodPressureProtocol.FRAME_PRESSURE, p >> 8, p & 0xFF));
                send(frame(BloodPressureProtocol.FRAME_RESULT, reading[0] >> 8, reading[0] & 0xFF,
                        reading[1] >> 8, reading[1] & 0xFF, reading[2] >> 8, reading[2] & 0xFF));
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }
}
