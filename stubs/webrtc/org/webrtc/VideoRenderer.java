// Stand-in for org.webrtc.VideoRenderer (google-webrtc, old M60-M65 API): ties a VideoTrack to a view; no frames are drawn.
package org.webrtc;

public class VideoRenderer {

    /** What a renderer view implements. The stand-in delivers no frames. */
    public interface Callbacks {
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void dispose() {
    }
}
