// Stand-in for org.webrtc.AudioTrack (google-webrtc, old M60-M65 API).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }
}
