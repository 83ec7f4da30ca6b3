// Stand-in for org.webrtc.RTCStatsCollectorCallback (google-webrtc, old M60-M65 API).
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
