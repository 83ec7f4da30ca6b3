package com.telteria.video.call;

import com.telteria.video.base.core.Stream;

import org.webrtc.MediaStream;

/**
 * The other side's stream, made when the peer connection reports it. It carries the attributes
 * the other side sent with its call or accept message.
 */
public class RemoteStream extends Stream {

    public RemoteStream(MediaStream mediaStream) {
        setMediaStream(mediaStream);
    }
}
