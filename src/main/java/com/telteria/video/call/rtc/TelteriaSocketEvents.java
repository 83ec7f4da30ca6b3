package com.telteria.video.call.rtc;

/**
 * Events of the signaling web socket.
 */
public interface TelteriaSocketEvents {

    void onOpen();

    void onMessage(String text);

    void onClose();
}
