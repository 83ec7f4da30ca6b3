package com.zd.yuyi.app.protocol.bloodpressure;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙血压计协议. The meter is a classic Bluetooth serial (SPP) device whose name starts with
 * {@link #DEVICE_NAME_PREFIX}. connect() uses a paired meter or scans for one; the screen then
 * reconnects to the found device.
 *
 * <p>Commands to the meter are two bytes: {@code 0xAA, cmd} with cmd {@link #CMD_START},
 * {@link #CMD_STOP}, {@link #CMD_RESET} or {@link #CMD_HISTORY}.
 *
 * <p>The meter answers in frames {@code 0x55, type, len, payload[len], xor}, where xor is the XOR
 * of type, len and the payload bytes; numbers are unsigned big-endian:
 * <ul>
 * <li>{@link #FRAME_PRESSURE}: cuff pressure (2 bytes, mmHg) while measuring, shown as text</li>
 * <li>{@link #FRAME_RESULT}: systolic, diastolic, heart rate (2 bytes each)</li>
 * <li>{@link #FRAME_ERROR}: measurement error code (1 byte; 2 and 11 mean the cuff is loose)</li>
 * <li>{@link #FRAME_BATTERY}: battery voltage (2 bytes, mV), reported as digits through onError</li>
 * <li>{@link #FRAME_HISTORY}: stored records of 10 bytes each (systolic, diastolic, heart rate,
 * measuring time in seconds as 4 bytes)</li>
 * </ul>
 * Frames with a wrong checksum are dropped.
 */
public class BloodPressureProtocol {
    public static final String DEVICE_NAME_PREFIX = "BP";
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int CMD_START = 0x01;
    public static final int CMD_STOP = 0x02;
    public static final int CMD_RESET = 0x03;
    public static final int CMD_HISTORY = 0x04;

    public static final int FRAME_PRESSURE = 0x01;
    public static final int FRAME_RESULT = 0x02;
    public static final int FRAME_ERROR = 0x03;
    public static final int FRAME_BATTERY = 0x04;
    public static final int FRAME_HISTORY = 0x05;

    private static final int HEAD_COMMAND = 0xAA;
    private static final int HEAD_FRAME = 0x55;

    private final Context context;
    private final BluetoothAdapter adapter;
    private Callback callback;
    private BluetoothDevice device;
    private BluetoothSocket socket;
    private OutputStream output;
    private Thread readThread;
    private boolean scanning;
    private final List<BluetoothDevice> foundDevices = new ArrayList<>();

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice found = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (isMeter(found) && !foundDevices.contains(found)) {
                    foundDevices.add(found);
                    device = found;
                    if (callback != null) {
                        callback.onDeviceFound(found);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction()) && scanning) {
                stopScan();
                if (callback != null) {
                    callback.onFoundFinish(new ArrayList<>(foundDevices));
                }
            }
        }
    };

    public BloodPressureProtocol(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isBluetoothSupported() {
        return adapter != null;
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to switch Bluetooth on; the answer comes to the fragment's onActivityResult.
     */
    public void requestEnableBluetooth(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    /**
     * Connects to a paired meter, or scans for one when none is paired.
     */
    public void connect() {
        if (!isBluetoothEnabled()) {
            notifyError("蓝牙未开启");
            return;
        }
        if (device == null) {
            for (BluetoothDevice bonded : adapter.getBondedDevices()) {
                if (isMeter(bonded)) {
                    device = bonded;
                    break;
                }
            }
        }
        if (device == null) {
            startScan();
        } else {
            openSocket(device);
        }
    }

    /**
     * Drops the current link and connects again to the last meter, or scans anew.
     */
    public void reconnect() {
        closeSocket();
        if (!isBluetoothEnabled()) {
            notifyError("蓝牙未开启");
        } else if (device == null) {
            startScan();
        } else {
            openSocket(device);
        }
    }

    private void startScan() {
        if (scanning) {
            return;
        }
        foundDevices.clear();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(scanReceiver, filter);
        scanning = true;
        if (!adapter.startDiscovery()) {
            stopScan();
            notifyError("无法搜索蓝牙设备");
        }
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        try {
            context.unregisterReceiver(scanReceiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }

    private boolean isMeter(BluetoothDevice candidate) {
        return candidate != null && candidate.getName() != null && candidate.getName().startsWith(DEVICE_NAME_PREFIX);
    }

    private synchronized void openSocket(final BluetoothDevice target) {
        stopScan();
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket s = null;
                boolean connected = false;
                try {
                    s = target.createRfcommSocketToServiceRecord(SPP_UUID);
                    synchronized (BloodPressureProtocol.this) {
                        socket = s;
                    }
                    s.connect();
                    InputStream input = s.getInputStream();
                    synchronized (BloodPressureProtocol.this) {
                        connected = socket == s;
                        if (connected) {
                            output = s.getOutputStream();
                        }
                    }
                    if (connected) {
                        Callback cb = callback;
                        if (cb != null) {
                            cb.onConnectStateChanged(true, target);
                        }
                        readFrames(input);
                    }
                } catch (IOException e) {
                    notifyError(e.getMessage() == null ? "连接失败" : e.getMessage());
                }
                boolean wasCurrent;
                synchronized (BloodPressureProtocol.this) {
                    wasCurrent = socket == s && s != null;
                    if (wasCurrent) {
                        socket = null;
                        output = null;
                    }
                }
                closeQuietly(s);
                // A lost link reports the meter again through onDeviceFound, which the screen
                // answers with reconnect(), the same as for a meter found by a scan.
                Callback cb = callback;
                if (wasCurrent && connected && cb != null) {
                    cb.onDeviceFound(target);
                }
            }
        }, "BloodPressureProtocol");
        readThread.start();
    }

    /**
     * Reads frames until the stream ends or the socket is closed.
     */
    private void readFrames(InputStream input) throws IOException {
        int head;
        while ((head = input.read()) != -1) {
            if (head != HEAD_FRAME) {
                continue;
            }
            int type = input.read();
            int len = input.read();
            if (type < 0 || len < 0) {
                return;
            }
            byte[] payload = new byte[len];
            int read = 0;
            while (read < len) {
                int n = input.read(payload, read, len - read);
                if (n < 0) {
                    return;
                }
                read += n;
            }
            int check = input.read();
            int xor = type ^ len;
            for (byte b : payload) {
                xor ^= b & 0xFF;
            }
            if (check == xor) {
                handleFrame(type, payload);
            }
        }
    }

    private static int u16(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    private void handleFrame(int type, byte[] payload) {
        Callback callback = this.callback;
        if (callback == null) {
            return;
        }
        switch (type) {
            case FRAME_PRESSURE:
                if (payload.length >= 2) {
                    callback.onMessage(String.valueOf(u16(payload, 0)));
                }
                break;
            case FRAME_RESULT:
                if (payload.length >= 6) {
                    callback.onMeasureResult(toResult(payload, 0, System.currentTimeMillis()));
                }
                break;
            case FRAME_ERROR:
                if (payload.length >= 1) {
                    callback.onProgress(payload[0] & 0xFF);
                }
                break;
            case FRAME_BATTERY:
                if (payload.length >= 2) {
                    callback.onError(String.valueOf(u16(payload, 0)));
                }
                break;
            case FRAME_HISTORY:
                ArrayList<MeasurementResult> results = new ArrayList<>();
                for (int i = 0; i + 10 <= payload.length; i += 10) {
                    long seconds = ((long) u16(payload, i + 6) << 16) | u16(payload, i + 8);
                    results.add(toResult(payload, i, seconds * 1000L));
                }
                callback.onHistoryResults(results);
                break;
            default:
                break;
        }
    }

    private static MeasurementResult toResult(byte[] data, int offset, long time) {
        MeasurementResult result = new MeasurementResult();
        result.setCheckShrink(u16(data, offset));
        result.setCheckDiastole(u16(data, offset + 2));
        result.setCheckHeartRate(u16(data, offset + 4));
        result.setCreateTime(time);
        return result;
    }

    public void startMeasuring() {
        send(CMD_START);
    }

    public void stopMeasuring() {
        send(CMD_STOP);
    }

    /**
     * Returns the meter to its idle state, ready for a new measurement.
     */
    public void reset() {
        send(CMD_RESET);
    }

    /**
     * Asks the meter for its stored records; they arrive through onHistoryResults.
     */
    public void readHistory() {
        send(CMD_HISTORY);
    }

    private void send(int command) {
        write(new byte[]{(byte) HEAD_COMMAND, (byte) command});
    }

    /**
     * Sends bytes as they are (the older program's commander sends its own commands this way).
     */
    public void write(byte[] bytes) {
        OutputStream out;
        synchronized (this) {
            out = output;
        }
        if (out == null) {
            notifyError("血压计未连接");
            return;
        }
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            notifyError(e.getMessage() == null ? "发送失败" : e.getMessage());
        }
    }

    private void notifyError(String message) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onError(message);
        }
    }

    private void closeSocket() {
        BluetoothSocket s;
        synchronized (this) {
            s = socket;
            socket = null;
            output = null;
        }
        closeQuietly(s);
    }

    private static void closeQuietly(BluetoothSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /**
     * Ends scanning and the connection, and drops the callback.
     */
    public void close() {
        stopScan();
        callback = null;
        closeSocket();
    }

    /**
     * Events from the meter. onConnectStateChanged(true, ..) means the link is up and the meter
     * is ready; onDeviceFound reports a meter found by a scan or one whose link was lost, to be
     * reconnected. onError carries error text, or the battery voltage in mV as digits; onProgress
     * carries a measurement error code; onMessage carries the cuff pressure while measuring.
     */
    public interface Callback {
        void onFoundFinish(List<BluetoothDevice> devices);

        void onError(String message);

        void onConnectStateChanged(boolean connected, BluetoothDevice device);

        void onMessage(String message);

        void onProgress(int code);

        void onMeasureResult(MeasurementResult result);

        void onDeviceFound(BluetoothDevice device);

        void onHistoryResults(ArrayList<MeasurementResult> results);
    }
}
