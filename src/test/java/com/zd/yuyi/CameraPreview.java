package com.zd.yuyi;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The device's camera (test side): Robolectric's camera shadow, keeping the camera the app opened, so that a
 * preview frame (NV21) showing a QR code can be delivered to the app's preview callback. Used with
 * {@code @Config(shadows = CameraPreview.class)}.
 */
@Implements(Camera.class)
public class CameraPreview extends ShadowCamera {
    private static Camera opened;

    @Implementation
    protected static Camera open() {
        return opened = ShadowCamera.open();
    }

    /** The preview surface appears (as on a device once the screen shows), then the camera sees the code. */
    public static void showCode(SurfaceView surface, String text) throws Exception {
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Camera.Size size = opened.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128); // chroma
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x < side && y < side && code.get(x, y);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        Shadows.shadowOf(opened).invokePreviewCallback(frame);
        ShadowLooper.idleMainLooper();
    }
}
