package com.telteria.video.base.core.config;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;

/**
 * The client configuration the config server returns: a result code (0 ok, 1 token invalid,
 * 2 token expired, other values failure) and the ICE servers to use.
 */
public class ClientConfig {

    private final int code;
    private final List<PeerConnection.IceServer> iceServers;

    public ClientConfig(int code, List<PeerConnection.IceServer> iceServers) {
        this.code = code;
        this.iceServers = iceServers != null ? iceServers : new ArrayList<PeerConnection.IceServer>();
    }

    public int getCode() {
        return code;
    }

    public List<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }
}
