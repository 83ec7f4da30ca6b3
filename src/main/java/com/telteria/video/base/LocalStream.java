/*
 * Keeps one process-wide local media stream built from LocalStreamOptions. create() reuses the
 * current instance when the requested options equal the stored ones. Otherwise it closes that
 * instance, builds a new LocalStreamProvider and stream, and pushes frame rate, size and bitrate
 * limits into the shared VideoContext and PeerConnectionBitrateConfig. close() stops and disposes
 * the provider and clears the static instance, options and provider, so getInstance() throws until
 * create() runs again. Once the stream is closed, methods that reach the provider do nothing or
 * return null.
 */
package com.telteria.video.base;

import android.support.annotation.Keep;

import com.telteria.video.base.core.Stream;
import com.telteria.video.base.core.VideoContext;
import com.telteria.video.base.core.peerconnection.LocalStreamProvider;
import com.telteria.video.base.core.peerconnection.PeerConnectionBitrateConfig;
import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;

import org.webrtc.MediaStream;

public class LocalStream extends Stream{

    /**
     * Static state shared by every caller; instance, options and provider are set together in
     * create() and cleared together in close().
     */
    private static LocalStream instance;
    private static LocalStreamOptions options;
    private static LocalStreamProvider provider;
    private static final LogWrapper LOG = LogUtil.getLogWrapper(LocalStream.class.getSimpleName());

    private volatile boolean closed = false;
    private LocalStream() {}

    public static LocalStream create(LocalStreamOptions config) {
        if (config == null) {
            config = new LocalStreamOptions.Builder().build();
        }
        // A null config has already become the default options here, so calling create(null) twice
        // returns the same instance while the stored defaults still match.
        if (instance != null && options != null) {
            if (options.equals(config)) {
                return instance;
            }
        }
        if (instance != null) {
            // Closing must come before the assignments below, because close() nulls the static
            // options and provider and would otherwise wipe the new ones.
            instance.close();
        }
        options = config;
        provider = new LocalStreamProvider();
        MediaStream mediaStream = provider.createLocalStream(options);
        VideoContext.getInstance().setFrameRate(options.getMaxFps());
        VideoContext.getInstance().setHeight(options.getDimension().getHeight());
        VideoContext.getInstance().setWidth(options.getDimension().getWidth());
        PeerConnectionBitrateConfig.getInstance().setMaxAndMinBitrate(options);
        instance = new LocalStream();
        instance.setMediaStream(mediaStream);
        return instance;
    }

    public static LocalStream getInstance() {
        if (instance == null) {
            throw new NullPointerException("Please call create() before you call getInstance()!");
        }
        return instance;
    }

    @Override
    public void close() {
        // A second call returns here, so the provider is never stopped or disposed twice.
        if (!isActive()) {
            return;
        }
        super.close();
        closed = true;
        provider.stopCapturer();
        provider.dispose();
        provider = null;
        instance = null;
        options = null;
    }

    public LocalStreamOptions getLocalStreamOptions() {
        return options;
    }

    public LocalStreamProvider getLocalStreamProvider() {
        if (!isActive()) {
            return null;
        }
        return provider;
    }

    public boolean isClosed() {
        return closed;
    }

    private boolean isActive() {
        return !closed;
    }

    public void setOnFrameListener(CameraFrameListener callback) {
        if (!isActive()) {
            return;
        }
        provider.setCameraFrameListener(callback);
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public boolean shouldCaptureAudio() {
        return options.captureAudio();
    }

    public boolean shouldCaptureVideo() {
        return options.captureVideo();
    }

    public void switchCamera() {
        if (!isActive()) {
            return;
        }
        provider.switchCamera();
    }


    @Keep
    public interface CameraFrameListener {
        void onByteFrame(byte[] bytes, int width, int height, int rotation, long timeStamp);
    }
}
