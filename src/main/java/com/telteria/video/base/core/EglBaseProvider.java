package com.telteria.video.base.core;

import org.webrtc.EglBase;

/**
 * One EGL base shared by every renderer and by the peer connection factory's hardware codecs.
 */
public class EglBaseProvider {

    private static EglBase eglBase;

    public static synchronized EglBase provideEglBase() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        return eglBase;
    }
}
