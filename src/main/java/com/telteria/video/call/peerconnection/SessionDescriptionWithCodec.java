/*
 * Holds a remote offer together with the codec it arrived with, so that the answer can later be
 * sent with that codec.
 */
package com.telteria.video.call.peerconnection;

import org.webrtc.SessionDescription;

class SessionDescriptionWithCodec {
    private final SessionDescription description;
    private final String codec;

    SessionDescriptionWithCodec(SessionDescription description, String codec) {
        this.description = description;
        this.codec = codec;
    }

    SessionDescription getDescription() {
        return description;
    }

    String getCodec() {
        return codec;
    }
}
