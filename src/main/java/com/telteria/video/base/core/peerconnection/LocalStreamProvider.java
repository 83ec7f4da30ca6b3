/*
 * Picks one camera when constructed, the first front-facing device or else the first other one,
 * and keeps it as the capturer that createLocalStream, startCapturer, stopCapturer, switchCamera
 * and dispose all act on. createLocalStream builds a stream from the shared factory, optionally
 * with a video track fed by that capturer and an audio track. After dispose, the next
 * createLocalStream builds a new capturer. Raw byte-buffer frames reach the registered frame
 * listener through the events handler passed to the capturer.
 */
package com.telteria.video.base.core.peerconnection;

import com.telteria.video.base.LocalStream;
import com.telteria.video.base.LocalStreamOptions;
import com.telteria.video.base.core.VideoContext;
import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class LocalStreamProvider {
    private static final LogWrapper logger = LogUtil.getLogWrapper(LocalStreamProvider.class.getSimpleName());

    /**
     * Null only after dispose; initCapturer throws rather than leave it null.
     */
    private VideoCapturer videoCapturer;
    /**
     * Recomputed by each initCapturer from the device count; one camera gives false.
     */
    private boolean hasMultipleCameras = true;

    private LocalStream.CameraFrameListener cameraFrameListener;

    public LocalStreamProvider() {
        initCapturer();
    }

    /**
     * Each call returns a new stream; if the capturer was disposed it is recreated first, which
     * throws when no camera exists.
     */
    public MediaStream createLocalStream(LocalStreamOptions localStreamOptions) {
        if (videoCapturer == null) {
            initCapturer();
        }

        PeerConnectionFactory factory = PeerConnectionFactoryHolder.getPeerConnectionFactory();
        MediaStream mediaStream = factory.createLocalMediaStream("WILDVIDEO");

        if (localStreamOptions.captureVideo()) {
            // The source is created from the capturer, then the capturer is started with the
            // dimension's width and height and the options' maximum fps.
            VideoSource videoSource = factory.createVideoSource(videoCapturer);
            LocalStreamOptions.Dimension videoSize = localStreamOptions.getDimension();
            videoCapturer.startCapture(videoSize.getWidth(), videoSize.getHeight(), localStreamOptions.getMaxFps());
            VideoTrack videoTrack = factory.createVideoTrack("id_local_video", videoSource);
            videoTrack.setEnabled(true);
            mediaStream.addTrack(videoTrack);
        }

        if (localStreamOptions.captureAudio()) {
            MediaConstraints constraints = new MediaConstraints();
            AudioSource audioSource = factory.createAudioSource(constraints);
            AudioTrack localAudioTrack = factory.createAudioTrack("id_local_audio", audioSource);
            localAudioTrack.setEnabled(true);
            mediaStream.addTrack(localAudioTrack);
        }
        return mediaStream;
    }

    public void dispose() {
        // Clearing the field makes repeated dispose calls no-ops and lets createLocalStream build
        // a fresh capturer.
        if (videoCapturer != null) {
            videoCapturer.dispose();
            videoCapturer = null;
        }
    }

    public void setCameraFrameListener(LocalStream.CameraFrameListener cameraFrameListener) {
        this.cameraFrameListener = cameraFrameListener;
    }

    public void startCapturer(int width, int height, int fps) {
        if (videoCapturer != null)
            videoCapturer.startCapture(width, height, fps);
    }

    public void stopCapturer() {
        try {
            if (videoCapturer != null)
                videoCapturer.stopCapture();
        } catch (InterruptedException e) {
            // An interrupted stop is only logged, not rethrown.
            logger.error("", e);
        }
    }

    public void switchCamera() {
        // Guards the cast below; both warnings in this method are logged at error level, and only
        // when debug logging is enabled.
        if (!(videoCapturer instanceof CameraVideoCapturer)) {
            if (logger.logsDebug())
                logger.error("Current VideoCapturer do not support switch camera.", new Throwable());
            return;
        }

        if (hasMultipleCameras) {
            ((CameraVideoCapturer) videoCapturer).switchCamera(null);
        } else {
            if (logger.logsDebug())
                logger.error("Your device only have 1 camera ,can not support switch camera.", new Throwable());
        }
    }

    private void initCapturer() {
        long start = System.currentTimeMillis();

        CameraEnumerator cameraEnumerator;
        // Camera2 is used when the platform supports it, else the older Camera1 enumerator.
        if (Camera2Enumerator.isSupported(VideoContext.getInstance().getAndroidContext())) {
            cameraEnumerator = new Camera2Enumerator(VideoContext.getInstance().getAndroidContext());
        } else {
            cameraEnumerator = new Camera1Enumerator(false);
        }

        String[] deviceNames = cameraEnumerator.getDeviceNames();
        hasMultipleCameras = deviceNames.length >= 2;

        // First, try to find front facing camera
        for (String deviceName : deviceNames) {
            if (cameraEnumerator.isFrontFacing(deviceName)) {
                videoCapturer = cameraEnumerator.createCapturer(deviceName, cameraEventsHandler);
                break;
            }
        }

        // Reached only when no device is front-facing, e.g. a device with a single back camera.
        if (videoCapturer == null) {
            // We get back camera if we can't find front.
            for (String deviceName : deviceNames) {
                if (!cameraEnumerator.isFrontFacing(deviceName)) {
                    videoCapturer = cameraEnumerator.createCapturer(deviceName, cameraEventsHandler);
                    break;
                }
            }
        }

        // Also thrown from the constructor, so a provider cannot be built without a camera.
        if (videoCapturer == null) {
            throw new RuntimeException("Camera not found.");
        }

        long end = System.currentTimeMillis();
        logger.debug("Create videoCapturer done. Time cost : %d ms.", end - start);
    }

    /**
     * Instance initializers run before the constructor body, so this handler is already set when
     * the constructor's initCapturer passes it on. Only byte-buffer frames are acted on.
     */
    private CameraVideoCapturer.CameraEventsHandler cameraEventsHandler = new CameraVideoCapturer.CameraEventsHandler() {
        @Override
        public void onCameraError(String s) {

        }

        @Override
        public void onCameraDisconnected() {

        }

        @Override
        public void onCameraFreezed(String s) {

        }

        @Override
        public void onCameraOpening(String s) {

        }

        @Override
        public void onFirstFrameAvailable() {

        }

        @Override
        public void onCameraClosed() {

        }

        @Override
        public void onByteBufferFrame(byte[] bytes, int width, int height, int rotation, long timeStamp) {
            // Read per frame, so setCameraFrameListener can swap the listener during capture.
            if (cameraFrameListener != null) {
                cameraFrameListener.onByteFrame(bytes, width, height, rotation, timeStamp);
            }
        }

        @Override
        public void onTextureFrame(int width, int height, int rotation, float[] transformMatrix, int samplingTextureId, long timeStamp) {

        }
    };
}
