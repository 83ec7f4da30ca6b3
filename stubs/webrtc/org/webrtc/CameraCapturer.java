// Stand-in for org.webrtc.CameraCapturer (google-webrtc, old M60-M65 API): a virtual camera that opens, switches and closes, and delivers no frames.
package org.webrtc;

class CameraCapturer implements CameraVideoCapturer {

    /** The stand-in device has one front and one back camera. */
    static final String[] DEVICE_NAMES = {"Camera 0, Facing front", "Camera 1, Facing back"};

    static boolean isFront(String deviceName) {
        return deviceName.contains("front");
    }

    private final CameraEventsHandler eventsHandler;
    private String cameraName;
    private boolean capturing;

    CameraCapturer(String cameraName, CameraEventsHandler eventsHandler) {
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        if (capturing) {
            return;
        }
        capturing = true;
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
    }

    @Override
    public synchronized void stopCapture() throws InterruptedException {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
    }

    @Override
    public void dispose() {
        try {
            stopCapture();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public synchronized void switchCamera(CameraSwitchHandler switchEventsHandler) {
        // Moves to the next device in the list, as the real capturer does.
        int index = 0;
        for (int i = 0; i < DEVICE_NAMES.length; i++) {
            if (DEVICE_NAMES[i].equals(cameraName)) {
                index = i;
            }
        }
        cameraName = DEVICE_NAMES[(index + 1) % DEVICE_NAMES.length];
        if (capturing && eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
        if (switchEventsHandler != null) {
            switchEventsHandler.onCameraSwitchDone(isFront(cameraName));
        }
    }
}
