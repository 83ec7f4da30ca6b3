// Stand-in for org.webrtc.VideoCapturer (google-webrtc, old M60-M65 API).
package org.webrtc;

public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
