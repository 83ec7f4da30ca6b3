/*
 * Keeps one WebSocket signalling connection open and reopens it after it drops. Every open attempt
 * goes through tryConnect on a dedicated handler thread. An attempt opens a socket only when
 * connecting is enabled, not forced off, and the state is NEW or DISCONNECTED. Library callbacks
 * pass through a per-connection wrapper to socketListener, which starts a 30-second heartbeat on
 * open and schedules a retry one second after a close. connect() and disconnect() switch the
 * enabled flag and the network observer, network changes switch the flag again, and every event is
 * reported to the TelteriaSocketEvents given to the constructor.
 */
package com.telteria.video.call.rtc;

import android.os.Handler;
import android.os.HandlerThread;

import com.telteria.video.base.core.NetworkMonitor;
import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;

import de.tavendo.autobahn.WebSocket.WebSocketConnectionObserver;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 快速信道客户端.
 * websocket客户端.
 */
public class TelteriaSocket {

    private LogWrapper logger = LogUtil.getLogWrapper(TelteriaSocket.class.getSimpleName());

    // 快速信道事件回调接口
    private TelteriaSocketEvents events;

    /**
     * Handler on the daemon thread made in the constructor; delayed connect attempts queue here
     * and run one at a time.
     */
    private Handler socketHandler;

    /**
     * Counter sent as the heartbeat payload, 0, 1, 2 and so on; stopHeartbeat puts it back to 0,
     * so each connection starts again from 0.
     */
    private int heartbeatCount = 0;

    /**
     * Endpoint taken from the system property telteria.video.signal.url, else the built-in
     * default; interruptConnByReconnect replaces it, and openWebSocket reads it on each attempt.
     */
    private String url = System.getProperty("telteria.video.signal.url", "wss://signal.example:2500/ws");

    private enum ConnectState {
        NEW, CONNECTING, CONNECTED, DISCONNECTED

    }

    /**
     * Volatile because the handler thread, the library callbacks and the heartbeat timer thread
     * all read or write it.
     */
    private volatile ConnectState connectState = ConnectState.NEW;

    private volatile boolean connectEnabled = false;

    /**
     * When true, queued and future connect attempts do nothing, whatever connectEnabled says.
     */
    private volatile boolean forceNoReconnect = false;

    private Timer heartbeatTimer;

    private static final long HEARTBEAT_INTERVAL = 30 * 1000;

    private NetworkMonitor.Observer networkObserver;

    private WebSocketConnection webSocketConnection;

    private final NetworkMonitor networkMonitor = NetworkMonitor.getInstance();

    private WebSocketConnectionObserver socketListener = new WebSocketConnectionObserver() {
        @Override
        public void onOpen() {
            // Drops every runnable still queued on socketHandler, so pending tryConnect attempts
            // cannot open a second connection once this one is open.
            socketHandler.removeCallbacksAndMessages(null);
            connectState = ConnectState.CONNECTED;
            logger.debug("Websocket connected, onOpen event triggered.");
            startHeartbeat();
            events.onOpen();
        }

        @Override
        public void onBinaryMessage(byte[] payload) {

        }

        @Override
        public void onTextMessage(String payload) {
            events.onMessage(payload);
        }

        @Override
        public void onRawTextMessage(byte[] payload) {

        }

        @Override
        public void onClose(WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {
            logger.debug("Websocket onClose event triggered.");
            events.onClose();
            connectState = ConnectState.DISCONNECTED;
            stopHeartbeat();
            // Retry after 1000 ms; the queued attempt does nothing if connectEnabled is false by
            // then, as it is after disconnect().
            tryConnect(1000);
        }
    };

    public TelteriaSocket(TelteriaSocketEvents events) {
        this.events = events;
        startSocketThread();
    }

    /**
     * Registers the network observer at most once, enables connecting and queues an immediate
     * attempt; a call made while CONNECTING or CONNECTED leaves the connection as it is.
     */
    public synchronized void connect() {
        addNetworkObserver();
        connectEnabled = true;
        tryConnect(0);
    }

    public void disconnect() {
        removeNetworkObserver();
        connectEnabled = false;
        WebSocketConnection connection = webSocketConnection;
        if (connection != null) {
            connection.disconnect();
        }
        connectState = ConnectState.DISCONNECTED;
        // A connect() that follows at once replaces the connection, and the old one's close is
        // then ignored, so what it would do is done here.
        stopHeartbeat();
        events.onClose();
    }

    /**
     * Stores the new endpoint and closes the current connection without touching connectEnabled,
     * so if the close is reported, its one-second retry opens the new URL; with no current
     * connection only the URL changes.
     */
    public void interruptConnByReconnect(String url) {
        this.url = url;
        WebSocketConnection connection = webSocketConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void sendTextMessage(String message) {
        logger.debug("Sending text message : %s.", message);
        // Messages are dropped, not queued, unless the state is CONNECTED; library exceptions are
        // logged and swallowed.
        if (connectState != ConnectState.CONNECTED) {
            logger.error("Trying to send text message while connectState is " + connectState
                    + ".");
            return;
        }
        try {
            webSocketConnection.sendTextMessage(message);
        }
        catch (Exception e) {
            logger.error(e.toString());
        }
    }

    public void setForceDontReconnect(boolean forceDontReconnect) {
        forceNoReconnect = forceDontReconnect;
    }

    /**
     * The conditions are checked when the runnable runs, not when it is posted, so a change made
     * during the delay is respected; several queued attempts open at most one connection because
     * the first one sets CONNECTING.
     */
    public synchronized void tryConnect(long delayMillis) {
        socketHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectEnabled && !forceNoReconnect) {
                    if (connectState == ConnectState.NEW
                            || connectState == ConnectState.DISCONNECTED) {
                        logger.info("tryConnect invoked.");
                        connectState = ConnectState.CONNECTING;
                        openWebSocket();
                    }
                }
            }
        }, delayMillis);
    }

    private void removeNetworkObserver() {
        networkMonitor.removeObserver(networkObserver);
        networkObserver = null;
    }

    private void startSocketThread() {
        HandlerThread socketThread = new HandlerThread("rtcclient-socket-thread");
        socketThread.setDaemon(true);
        socketThread.start();
        socketHandler = new Handler(socketThread.getLooper());
    }

    /**
     * Replaces webSocketConnection before connecting, so listenerFor filters out callbacks from
     * any earlier connection from here on.
     */
    private void openWebSocket() {
        webSocketConnection = new WebSocketConnection();
        try {
            logger.debug("Start to connect websocket. %s", url);
            webSocketConnection.connect(new URI(url), listenerFor(webSocketConnection));
        }
        catch (WebSocketException wee) {
            logger.error("Create websocket connection failed.", wee);
            // Goes back to DISCONNECTED so a later tryConnect, from connect() or a network change,
            // may try again; no retry is queued here.
            connectState = ConnectState.DISCONNECTED;
        }
        catch (URISyntaxException urie) {
            logger.error("Bad URI. " + url + ".", urie);
            connectState = ConnectState.DISCONNECTED;
        }
    }

    /**
     * Forwards a callback to socketListener only while its connection is still the current
     * webSocketConnection, so a replaced connection cannot change the state or trigger a
     * reconnect.
     */
    private WebSocketConnectionObserver listenerFor(final WebSocketConnection connection) {
        return new WebSocketConnectionObserver() {
            @Override
            public void onOpen() {
                if (connection == webSocketConnection) {
                    socketListener.onOpen();
                }
            }

            @Override
            public void onBinaryMessage(byte[] payload) {
                if (connection == webSocketConnection) {
                    socketListener.onBinaryMessage(payload);
                }
            }

            @Override
            public void onTextMessage(String payload) {
                if (connection == webSocketConnection) {
                    socketListener.onTextMessage(payload);
                }
            }

            @Override
            public void onRawTextMessage(byte[] payload) {
                if (connection == webSocketConnection) {
                    socketListener.onRawTextMessage(payload);
                }
            }

            @Override
            public void onClose(WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {
                if (connection == webSocketConnection) {
                    socketListener.onClose(code, reason);
                }
            }
        };
    }

    /**
     * Cancels any earlier timer, then sends the first heartbeat at once and another every
     * HEARTBEAT_INTERVAL ms on the Timer's own thread.
     */
    private void startHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                logger.debug("Sending heartbeat message : %s.", heartbeatCount);
                sendTextMessage(String.valueOf(heartbeatCount));
                heartbeatCount++;
            }
        }, 0, HEARTBEAT_INTERVAL);
    }

    private void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        heartbeatCount = 0;
    }

    /**
     * Returns early when an observer is already registered, so repeated connect() calls add it
     * only once.
     */
    private void addNetworkObserver() {
        if (networkObserver != null) {
            return;
        }
        networkObserver = new NetworkMonitor.Observer() {
            @Override
            public void onConnectionTypeChanged(NetworkMonitor.ConnectionType connectionType) {
                if (logger.logsDebug()) {
                    logger.info("connection type :" + connectionType + ".");
                }
                switch (connectionType) {
                    case CONNECTION_NONE:
                        // Only blocks new attempts; an open connection is not closed here.
                        connectEnabled = false;
                        break;
                    case CONNECTION_ETHERNET:
                    case CONNECTION_WIFI:
                    case CONNECTION_4G:
                    case CONNECTION_3G:
                    case CONNECTION_2G:
                        connectEnabled = true;
                        tryConnect(0);
                        break;
                    default:
                        break;
                }

            }
        };
        networkMonitor.addObserver(networkObserver);
    }
}
