/*
 * A WebRTC SurfaceViewRenderer that initializes itself on construction with the shared EGL context
 * from EglBaseProvider and exposes its own ScalingType enum. Mirror and scaling changes are
 * stored, forwarded to the renderer and followed by a layout request. The renderer's first-frame
 * and resolution callbacks also request layout, so measurement is redone when the video size
 * becomes known or changes. All layout requests are posted to the main looper.
 */
package com.telteria.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.telteria.video.base.core.EglBaseProvider;

import org.webrtc.RendererCommon;
import org.webrtc.EglRenderer.FrameListener;
import org.webrtc.SurfaceViewRenderer;

public class TelteriaVideoView extends SurfaceViewRenderer {

    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private final RendererCommon.RendererEvents rendererEvents = new RendererCommon.RendererEvents() {

        @Override
        public void onFirstFrameRendered() {
            requestLayoutOnMain();
        }

        @Override
        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            requestLayoutOnMain();
        }
    };

    private boolean mirror = false;
    private boolean zOrderOnTop = false;
    private ScalingType scalingType = ScalingType.SCALE_ASPECT_FIT;

    public TelteriaVideoView(Context context) {
        this(context, null);
    }

    public TelteriaVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initRenderer();
    }

    /**
     * Called from the constructors after the field initializers have run, so the renderer starts
     * with these defaults: no mirroring, aspect-fit and no media overlay.
     */
    private void initRenderer() {
        init(EglBaseProvider.provideEglBase().getEglBaseContext(), rendererEvents);
        setMirror(mirror);
        setScalingType(toRendererScalingType(scalingType));
        setZOrderMediaOverlay(zOrderOnTop);
    }

    /**
     * requestLayout() must run on the UI thread; posting to the main looper lets renderer
     * callbacks and setters call this from any thread.
     */
    private void requestLayoutOnMain() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public void release() {
        super.release();
    }

    public void setFrameListener(FrameListener listener) {
        // A scale of 1.0f asks for frames at full rendered size.
        addFrameListener(listener, 1.0f);
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        super.setMirror(mirror);
        requestLayoutOnMain();
    }

    public void setScalingType(ScalingType scalingType) {
        this.scalingType = scalingType;
        // This resolves to the superclass overload taking RendererCommon.ScalingType, not a
        // recursive call, because the argument type differs.
        setScalingType(toRendererScalingType(scalingType));
        requestLayoutOnMain();
    }

    private RendererCommon.ScalingType toRendererScalingType(ScalingType scalingType) {
        // Switching on a null argument throws NullPointerException; no current constant reaches
        // the default branch.
        switch (scalingType) {
            case SCALE_ASPECT_FIT:
                return RendererCommon.ScalingType.SCALE_ASPECT_FIT;
            case SCALE_ASPECT_FILL:
                return RendererCommon.ScalingType.SCALE_ASPECT_FILL;
            case SCALE_ASPECT_BALANCED:
                return RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
            default: {
                return RendererCommon.ScalingType.SCALE_ASPECT_FIT;
            }
        }
    }
}
