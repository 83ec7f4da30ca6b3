package com.telteria.video.call.rtc;

import java.util.List;
import java.util.Map;

import org.webrtc.PeerConnection;

/**
 * Incoming calls and token problems reported by the RTCClient.
 */
public interface CallingEvents {

    void onCalled(String cid, String cuid, String data, List<PeerConnection.IceServer> iceServers,
                  String preferredVideoCodec, Map<String, String> attributes);

    void onTokenInvalid();

    void onTokenExpired();
}
