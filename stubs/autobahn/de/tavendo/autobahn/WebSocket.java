// Stand-in for Autobahn|Android (de.tavendo.autobahn, the fork shipped with WebRTC's AppRTC demo; not in any registry): the observer types TelteriaSocket uses.
package de.tavendo.autobahn;

public interface WebSocket {

    interface WebSocketConnectionObserver {

        enum WebSocketCloseNotification {
            CLOSE_NORMAL, CANNOT_CONNECT, CONNECTION_LOST
        }

        void onOpen();

        void onClose(WebSocketCloseNotification code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }
}
