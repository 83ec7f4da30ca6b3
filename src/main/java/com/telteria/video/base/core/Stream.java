package com.telteria.video.base.core;

import com.telteria.video.base.TelteriaVideoView;

import java.util.Map;

import org.webrtc.AudioTrack;
import org.webrtc.MediaStream;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;

/**
 * A media stream as the SDK hands it out: it can be shown in one TelteriaVideoView at a time,
 * and its audio and video tracks can be switched on and off.
 */
public class Stream {

    protected long streamId;
    private MediaStream mediaStream;
    private Map<String, String> attributes;
    private VideoRenderer renderer;

    public Stream() {
    }

    public MediaStream getMediaStream() {
        return mediaStream;
    }

    public void setMediaStream(MediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    /** Shows the stream's first video track in the view, replacing any view shown before. */
    public synchronized void attach(TelteriaVideoView view) {
        detach();
        if (mediaStream == null || view == null || mediaStream.videoTracks.isEmpty()) {
            return;
        }
        renderer = new VideoRenderer(view);
        mediaStream.videoTracks.get(0).addRenderer(renderer);
    }

    public synchronized void detach() {
        if (renderer != null && mediaStream != null && !mediaStream.videoTracks.isEmpty()) {
            mediaStream.videoTracks.get(0).removeRenderer(renderer);
        }
        renderer = null;
    }

    public void enableAudio(boolean enable) {
        if (mediaStream == null) {
            return;
        }
        for (AudioTrack track : mediaStream.audioTracks) {
            track.setEnabled(enable);
        }
    }

    public void enableVideo(boolean enable) {
        if (mediaStream == null) {
            return;
        }
        for (VideoTrack track : mediaStream.videoTracks) {
            track.setEnabled(enable);
        }
    }

    public void close() {
        detach();
        if (mediaStream != null) {
            mediaStream.dispose();
            mediaStream = null;
        }
    }
}
