// Stand-in for org.webrtc.AudioSource (google-webrtc, old M60-M65 API): a microphone source; captures nothing.
package org.webrtc;

public class AudioSource {
    private final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    public void dispose() {
    }
}
