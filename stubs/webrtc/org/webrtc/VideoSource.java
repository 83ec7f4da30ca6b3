// Stand-in for org.webrtc.VideoSource (google-webrtc, old M60-M65 API): the frame source fed by a VideoCapturer.
package org.webrtc;

public class VideoSource {
    private final VideoCapturer capturer;

    VideoSource(VideoCapturer capturer) {
        this.capturer = capturer;
    }

    public void dispose() {
    }
}
