/*
 * The callback contract through which the peer connection client reports what the owning
 * conversation must act on. It covers local SDP offers and answers to send, gathered or removed
 * ICE candidates, ICE connect and disconnect, remote streams, stats reports, failures and ICE
 * restarts. Signaling and UI work are left to the implementer.
 */
package com.telteria.video.call.peerconnection;

import com.telteria.video.base.TelteriaVideoError;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.RTCStatsReport;
import org.webrtc.SessionDescription;

/**
 * Events of the PeerConnectionClient, handled by the conversation that owns the connection.
 */
public interface PeerConnectionEvents {

    void onSendOffer(SessionDescription sdp, boolean iceRestart);

    void onSendAnswer(SessionDescription sdp, String codec);

    void onIceCandidate(IceCandidate candidate);

    void onIceCandidatesRemoved(IceCandidate[] candidates);

    void onIceConnected();

    void onIceDisconnected();

    void onAddStream(MediaStream stream);

    void onPeerConnectionStatsReady(RTCStatsReport report);

    void onPeerConnectionCreateFailed(TelteriaVideoError error);

    void onError(TelteriaVideoError error);

    void onRestartIce();
}
