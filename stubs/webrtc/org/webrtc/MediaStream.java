// Stand-in for org.webrtc.MediaStream (google-webrtc, old M60-M65 API): a labelled set of audio and video tracks.
package org.webrtc;

import java.util.LinkedList;

public class MediaStream {
    public final LinkedList<AudioTrack> audioTracks = new LinkedList<AudioTrack>();
    public final LinkedList<VideoTrack> videoTracks = new LinkedList<VideoTrack>();
    private final String label;

    MediaStream(String label) {
        this.label = label;
    }

    /**
     * Both overloads always add and return true; the real stream returns false, adding nothing,
     * when native adding fails.
     */
    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }

    public String label() {
        return label;
    }

    public void dispose() {
        while (!audioTracks.isEmpty()) {
            audioTracks.removeFirst().dispose();
        }
        while (!videoTracks.isEmpty()) {
            videoTracks.removeFirst().dispose();
        }
    }

    @Override
    public String toString() {
        return "[" + label + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
    }
}
