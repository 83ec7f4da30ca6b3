/*
 * Callbacks through which signaling delivers one conversation's messages: the call answer, SDP,
 * ICE candidates added or removed, ICE restart and hang-up. Each carries the cid and remoteUid so
 * the receiver can drop messages of other conversations or peers.
 */
package com.telteria.video.call.rtc;

import com.telteria.video.call.CallStatus;

import java.util.List;
import java.util.Map;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Signaling messages of one conversation, each with the conversation id and the sender's uid.
 */
public interface SignalingEvents {

    /**
     * The callee's answer, with the ICE servers, preferred codec and attributes for setting up the
     * connection.
     */
    void onResponse(CallStatus status, String cid, String remoteUid, List<PeerConnection.IceServer> iceServers,
                    String preferredVideoCodec, Map<String, String> attributes);

    void onRemoteDescription(SessionDescription sdp, String cid, String remoteUid, String codec);

    void onRemoteIceCandidate(IceCandidate candidate, String cid, String remoteUid);

    void onRemoteIceCandidatesRemoved(IceCandidate[] candidates, String cid, String remoteUid);

    void onByeMessage(String cid, String remoteUid);

    void onRestartIce(String cid, String remoteUid);
}
