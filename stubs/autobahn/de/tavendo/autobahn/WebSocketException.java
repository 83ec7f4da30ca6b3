// Stand-in for Autobahn|Android (de.tavendo.autobahn): the checked exception thrown by WebSocketConnection.connect.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
