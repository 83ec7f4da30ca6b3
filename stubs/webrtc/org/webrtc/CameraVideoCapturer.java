// Stand-in for org.webrtc.CameraVideoCapturer (google-webrtc, old M60-M65 API, with the frame callbacks this SDK's build adds to CameraEventsHandler).
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {

    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();

        void onByteBufferFrame(byte[] data, int width, int height, int rotation, long timeStamp);

        void onTextureFrame(int width, int height, int rotation, float[] transformMatrix, int textureId, long timeStamp);
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
