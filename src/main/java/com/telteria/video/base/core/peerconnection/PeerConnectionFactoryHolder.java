/*
 * Creates the WebRTC PeerConnectionFactory once, on first request, and hands the same instance to
 * every caller.
 */
package com.telteria.video.base.core.peerconnection;

import android.content.Context;

import com.telteria.video.base.core.EglBaseProvider;
import com.telteria.video.base.core.VideoContext;

import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;

public class PeerConnectionFactoryHolder {

    private static final String FIELD_TRIALS = "WebRTC-IntelVP8/Enabled/";

    /**
     * Volatile so the unlocked first check in getPeerConnectionFactory sees a fully built factory.
     */
    private static volatile PeerConnectionFactory peerConnectionFactory;

    private static void initPeerConnectionFactory() {
        Context context = VideoContext.getInstance().getAndroidContext();
        // The process-wide initialization calls run before the factory is constructed.
        PeerConnectionFactory.initializeInternalTracer();
        PeerConnectionFactory.initializeFieldTrials(FIELD_TRIALS);
        PeerConnectionFactory.initializeAndroidGlobals(context, true);

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        PeerConnectionFactory factory = new PeerConnectionFactory(options);

        EglBase.Context eglContext = EglBaseProvider.provideEglBase().getEglBaseContext();
        // The shared EGL context is given for both encoding and decoding; the field is set only
        // after this, so no caller gets an unconfigured factory.
        factory.setVideoHwAccelerationOptions(eglContext, eglContext);
        peerConnectionFactory = factory;
    }

    public static PeerConnectionFactory getPeerConnectionFactory() {
        if (peerConnectionFactory == null) {
            synchronized (PeerConnectionFactoryHolder.class) {
                if (peerConnectionFactory == null) {
                    initPeerConnectionFactory();
                }
            }
        }
        return peerConnectionFactory;
    }
}
