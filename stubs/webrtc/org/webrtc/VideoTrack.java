// Stand-in for org.webrtc.VideoTrack (google-webrtc, old M60-M65 API): keeps the renderers attached to it.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoRenderer> renderers = new CopyOnWriteArrayList<VideoRenderer>();

    VideoTrack(String id) {
        super(id, VIDEO_TRACK_KIND);
    }

    /**
     * Only records the renderer; unlike the library's track, this one never passes frames to it.
     */
    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }

    public void removeRenderer(VideoRenderer renderer) {
        renderers.remove(renderer);
        renderer.dispose();
    }

    @Override
    public void dispose() {
        for (VideoRenderer renderer : renderers) {
            removeRenderer(renderer);
        }
        super.dispose();
    }
}
