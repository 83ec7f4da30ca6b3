/*
 * Keeps one process-wide record of the connection type and passes changes on to observers. init
 * stores a context, and registerReceiver takes a first reading and subscribes to connectivity
 * broadcasts. Each broadcast then re-reads the type through getConnectionType, and observers are
 * notified only when the type differs from the stored one. getConnectionType is static and can
 * also be called on its own to classify the active network.
 */
package com.telteria.video.base.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity broadcasts and tells its observers when the connection type changes. The
 * instance exists from class load, so observers can register before init.
 */
public class NetworkMonitor {

    /**
     * CONNECTION_NONE means there is no connected active network. CONNECTION_UNKNOWN is the
     * starting value and the result for transports the switch below does not map.
     */
    public enum ConnectionType {
        CONNECTION_UNKNOWN,
        CONNECTION_ETHERNET,
        CONNECTION_WIFI,
        CONNECTION_4G,
        CONNECTION_3G,
        CONNECTION_2G,
        CONNECTION_BLUETOOTH,
        CONNECTION_NONE
    }

    public interface Observer {
        void onConnectionTypeChanged(ConnectionType connectionType);
    }

    /**
     * Created eagerly, so getInstance never returns null and needs no lock.
     */
    private static final NetworkMonitor instance = new NetworkMonitor();

    /**
     * Copy-on-write lets observers be added or removed while updateConnectionType iterates; a
     * running loop sees the list as it was when the loop began.
     */
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private Context context;
    private ConnectionType connectionType = ConnectionType.CONNECTION_UNKNOWN;
    private boolean registered;

    /**
     * Every broadcast re-reads the active network instead of using the intent's extras.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateConnectionType(getConnectionType(context));
        }
    };

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return instance;
    }

    public static NetworkMonitor init(Context context) {
        // Falls back to the given context when it has no application context. init does not
        // register the receiver, so observers hear nothing until registerReceiver is called.
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    /** Registers once for connectivity broadcasts; a second call does nothing. */
    public synchronized void registerReceiver() {
        // Before init the context is null, so this returns without setting registered, and a later
        // call after init still registers.
        if (registered || context == null) {
            return;
        }
        // The first reading is stored without notifying anyone, so only later changes reach
        // observers.
        connectionType = getConnectionType(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    public void addObserver(Observer observer) {
        // An observer already in the list is not added again, so it is not notified twice for one
        // change.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    private void updateConnectionType(ConnectionType newType) {
        // A broadcast that leaves the type unchanged, such as WIFI to WIFI, notifies nobody.
        if (newType == connectionType) {
            return;
        }
        connectionType = newType;
        for (Observer observer : observers) {
            observer.onConnectionTypeChanged(newType);
        }
    }

    /** The type of the active network, read from the ConnectivityManager. */
    public static ConnectionType getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing manager, no active network, or a network that is not yet connected all count
        // as CONNECTION_NONE.
        if (info == null || !info.isConnected()) {
            return ConnectionType.CONNECTION_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectionType.CONNECTION_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return ConnectionType.CONNECTION_WIFI;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return ConnectionType.CONNECTION_BLUETOOTH;
            case ConnectivityManager.TYPE_MOBILE:
                // For mobile networks, the five subtypes listed are 2G and LTE is 4G; every other
                // subtype falls through to 3G.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return ConnectionType.CONNECTION_2G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return ConnectionType.CONNECTION_4G;
                    default:
                        return ConnectionType.CONNECTION_3G;
                }
            // Any other transport, for example a VPN, gives CONNECTION_UNKNOWN.
            default:
                return ConnectionType.CONNECTION_UNKNOWN;
        }
    }
}
