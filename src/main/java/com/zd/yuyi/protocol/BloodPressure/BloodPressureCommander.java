/*
 * Keeps one BloodPressureProtocol per app in a lazily made singleton: init builds it and attaches
 * the callback, connect arms the timeout and starts linking, and release closes it and drops the
 * singleton. The protocol's callbacks update the shared connected and device fields and then queue
 * one listener call each on the main-thread handler. The listener is read only when a queued call
 * runs. startMeasure, stopMeasure and send do nothing until init or connect has made a protocol.
 */
package com.zd.yuyi.protocol.BloodPressure;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zd.yuyi.app.protocol.bloodpressure.BloodPressureProtocol;
import com.zd.yuyi.app.protocol.bloodpressure.MeasurementResult;
import com.zd.yuyiapi.bean.BloodPressure;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The older program's commands to the Bluetooth blood-pressure meter (the main program's meter and
 * link, BloodPressureProtocol). Events reach the MeasureListener on the main thread. Readings
 * carry createTime in seconds, the unit of the older program's records. Stored readings the meter
 * sends are also broadcast as ACTION_MEMORY_DATA with the list under "memoryMeasureData". A
 * connect that has not linked up after CONNECT_TIMEOUT_MS posts a BloodPressure event on the
 * EventBus.
 */
public class BloodPressureCommander {
    public static final String ACTION_MEMORY_DATA = "com.action.ACTION_BLUETOOTH_MEMORY_MEASURE_DATA";
    /**
     * Armed again by each connect; reconnect does not arm it, and only a true connect state or
     * release cancels it.
     */
    public static final long CONNECT_TIMEOUT_MS = 30000;

    /**
     * Cleared by release, so the next getInstance builds a new object with fresh fields.
     */
    private static BloodPressureCommander instance;

    private final Context context;
    /**
     * Every listener call and the timeout run through this handler, so listener code runs on the
     * main thread, not the thread that calls the protocol's callbacks.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private BloodPressureProtocol protocol;
    private MeasureListener listener;
    private BluetoothDevice device;
    /**
     * Written from the protocol's callbacks and read by isConnected and the timeout on other
     * threads; volatile makes each write visible to them at once.
     */
    private volatile boolean connected;

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            // Fires once, CONNECT_TIMEOUT_MS after the latest connect; it posts an empty event
            // only when no link came up and does not stop the attempt.
            if (!connected) {
                EventBus.getDefault().post(new BloodPressure());
            }
        }
    };

    private BloodPressureCommander(Context context) {
        // The application context lets the singleton outlive any Activity; the given context is
        // used only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Uses the class lock, the same lock release takes, so creating and clearing the instance
     * cannot interleave.
     */
    public static synchronized BloodPressureCommander getInstance(Context context) {
        if (instance == null) {
            instance = new BloodPressureCommander(context);
        }
        return instance;
    }

    /** Readies the link to the meter. */
    public void init() {
        // The old link is closed before the new one takes the shared callback.
        if (protocol != null) {
            protocol.close();
        }
        protocol = new BloodPressureProtocol(context);
        protocol.setCallback(callback);
    }

    /** Connects to a paired meter, or searches for one; events go to listener. */
    public void connect(MeasureListener listener) {
        this.listener = listener;
        if (protocol == null) {
            init();
        }
        // Removing first leaves one pending timeout, counted from the latest call, however many
        // times connect is called.
        main.removeCallbacks(connectTimeout);
        main.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS);
        protocol.connect();
    }

    public void reconnect() {
        if (protocol == null) {
            init();
        }
        // isConnected reads false from here until onConnectStateChanged reports true.
        connected = false;
        protocol.reconnect();
    }

    public boolean isConnected() {
        return connected;
    }

    public void startMeasure() {
        if (protocol != null) {
            protocol.startMeasuring();
        }
    }

    public void stopMeasure() {
        if (protocol != null) {
            protocol.stopMeasuring();
        }
    }

    /** Sends a command given as hex digits, e.g. "cc95020302030000". */
    public void send(String hex) {
        // Two hex digits make one byte, e.g. "cc95" gives 0xCC and 0x95; an odd last digit is
        // dropped, and a non-hex pair makes parseInt throw NumberFormatException before the
        // protocol check.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        if (protocol != null) {
            protocol.write(bytes);
        }
    }

    /** Ends the link and forgets the listener; the next getInstance starts afresh. */
    public void release() {
        // Clears the singleton only if it is still this object, so releasing an older instance
        // leaves a newer one in place.
        synchronized (BloodPressureCommander.class) {
            if (instance == this) {
                instance = null;
            }
        }
        main.removeCallbacks(connectTimeout);
        listener = null;
        connected = false;
        if (protocol != null) {
            protocol.close();
            protocol = null;
        }
    }

    private interface Event {
        void to(MeasureListener l);
    }

    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Read at delivery, so calls queued before release or a listener change go to the
                // listener set at that moment, or are dropped when it is null.
                MeasureListener l = listener;
                if (l != null) {
                    event.to(l);
                }
            }
        });
    }

    private final BloodPressureProtocol.Callback callback = new BloodPressureProtocol.Callback() {
        @Override
        public void onFoundFinish(final List<BluetoothDevice> devices) {
            post(new Event() {
                public void to(MeasureListener l) {
                    l.onFoundFinish(devices);
                }
            });
            // The last device in the list is chosen, e.g. index 2 of three; its reconnect is
            // queued after the onFoundFinish call, and the null check covers a release in between.
            if (!devices.isEmpty()) {
                // a meter was found: link up with it
                device = devices.get(devices.size() - 1);
                main.post(new Runnable() {
                    public void run() {
                        if (protocol != null) {
                            protocol.reconnect();
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final String message) {
            // A message of digits only, e.g. "4100", goes to onPower; any other message, null
            // included, is reported as a failed link only while unlinked with a known device, and
            // is dropped otherwise.
            if (message != null && message.matches("\\d+")) {
                // battery voltage in mV
                post(new Event() {
                    public void to(MeasureListener l) {
                        l.onPower(message);
                    }
                });
            } else if (!connected && device != null) {
                final BluetoothDevice target = device;
                post(new Event() {
                    public void to(MeasureListener l) {
                        l.onConnected(false, target);
                    }
                });
            }
        }

        @Override
        public void onConnectStateChanged(final boolean state, final BluetoothDevice target) {
            // The fields are set before the event is queued, so isConnected is already current
            // when the listener hears; a false state leaves the timeout pending.
            connected = state;
            device = target;
            if (state) {
                main.removeCallbacks(connectTimeout);
            }
            post(new Event() {
                public void to(MeasureListener l) {
                    l.onConnected(state, target);
                }
            });
        }

        @Override
        public void onMessage(final String message) {
            post(new Event() {
                public void to(MeasureListener l) {
                    l.onRunning(message);
                }
            });
        }

        @Override
        public void onProgress(final int code) {
            post(new Event() {
                public void to(MeasureListener l) {
                    l.onMeasureError(code);
                }
            });
        }

        @Override
        public void onMeasureResult(final MeasurementResult result) {
            // The result is changed in place from milliseconds to seconds, e.g. 90000 becomes 90.
            result.setCreateTime(result.getCreateTime() / 1000);
            post(new Event() {
                public void to(MeasureListener l) {
                    l.onMeasureResult(result);
                }
            });
        }

        @Override
        public void onDeviceFound(final BluetoothDevice found) {
            // The device is kept even when unlinked; connected is cleared here, so a second find
            // while unlinked sends no second onDisconnected.
            device = found;
            if (connected) {
                // the link was lost
                connected = false;
                post(new Event() {
                    public void to(MeasureListener l) {
                        l.onDisconnected(found);
                    }
                });
            }
        }

        @Override
        public void onHistoryResults(final ArrayList<MeasurementResult> results) {
            // Converted in place before both deliveries, so the listener and the broadcast both
            // get seconds.
            for (MeasurementResult r : results) {
                r.setCreateTime(r.getCreateTime() / 1000);
            }
            post(new Event() {
                public void to(MeasureListener l) {
                    l.onResultsReceived(results);
                }
            });
            // Sent at once on the callback's thread while the listener call waits in the queue, so
            // receivers can get the list first.
            Intent intent = new Intent(ACTION_MEMORY_DATA);
            intent.putExtra("memoryMeasureData", results);
            context.sendBroadcast(intent);
        }
    };

    /** Events of the meter, on the main thread. */
    public interface MeasureListener {
        void onDisconnected(BluetoothDevice device);

        void onMeasureResult(MeasurementResult result);

        /** Cuff pressure while measuring. */
        void onRunning(String running);

        /** Battery voltage in mV. */
        void onPower(String power);

        void onFoundFinish(List<BluetoothDevice> devices);

        /** Readings stored in the meter. */
        void onResultsReceived(ArrayList<MeasurementResult> results);

        /**
         * True once the link is up; false after a state change to unlinked or an error while
         * unlinked with a known device.
         */
        void onConnected(boolean connected, BluetoothDevice device);

        /** Error code of a measurement (2 and 11: the cuff). */
        void onMeasureError(int code);
    }
}
