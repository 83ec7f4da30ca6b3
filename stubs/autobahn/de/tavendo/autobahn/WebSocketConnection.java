// Stand-in for Autobahn|Android (de.tavendo.autobahn): a client connection, carried over OkHttp's WebSocket.
package de.tavendo.autobahn;

import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

import de.tavendo.autobahn.WebSocket.WebSocketConnectionObserver;
import de.tavendo.autobahn.WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WebSocketConnection {

    private okhttp3.WebSocket socket;

    /** Opens the connection; the observer hears onOpen, the messages and exactly one onClose. */
    public void connect(URI uri, final WebSocketConnectionObserver observer) throws WebSocketException {
        if (socket != null) {
            throw new WebSocketException("already connected");
        }
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("ws") || scheme.equalsIgnoreCase("wss"))) {
            throw new WebSocketException("unsupported scheme: " + scheme);
        }
        final AtomicBoolean closed = new AtomicBoolean(false);
        Request request = new Request.Builder().url(uri.toString()).build();
        // The observer is called straight from OkHttp's background threads in this stub, whereas
        // Autobahn posts each event to it through an Android Handler.
        socket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                observer.onOpen();
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                observer.onTextMessage(text);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
                observer.onBinaryMessage(bytes.toByteArray());
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                if (closed.compareAndSet(false, true)) {
                    observer.onClose(code == 1000 ? WebSocketCloseNotification.CLOSE_NORMAL
                            : WebSocketCloseNotification.CONNECTION_LOST, reason);
                }
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                if (closed.compareAndSet(false, true)) {
                    observer.onClose(response == null ? WebSocketCloseNotification.CANNOT_CONNECT
                            : WebSocketCloseNotification.CONNECTION_LOST, String.valueOf(t.getMessage()));
                }
            }
        });
    }

    public void sendTextMessage(String payload) {
        if (socket != null) {
            socket.send(payload);
        }
    }

    public void disconnect() {
        if (socket != null) {
            socket.close(1000, null);
        }
    }
}
