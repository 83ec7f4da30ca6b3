// Stand-in for org.webrtc.SdpObserver (google-webrtc, old M60-M65 API).
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
