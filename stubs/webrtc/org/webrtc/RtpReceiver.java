// Stand-in for org.webrtc.RtpReceiver (google-webrtc, old M60-M65 API): the stand-in reports streams, not receivers.
package org.webrtc;

public class RtpReceiver {
}
