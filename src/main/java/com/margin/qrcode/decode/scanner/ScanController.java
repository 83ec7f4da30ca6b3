package com.margin.qrcode.decode.scanner;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Runs the camera preview on the SurfaceView while the screen is resumed, and reports a decoded
 * code to the ScanCallback once per scan: after a result nothing more is reported until
 * restartScan. Each preview frame is decoded with ZXing and its text handed to onDecoded.
 */
public class ScanController implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public interface ScanCallback {
        void onScanResult(String result);
    }

    private final Activity activity;
    private final ScannerView scannerView;
    private final SurfaceView surfaceView;
    private final ScanCallback callback;
    private Camera camera;
    private boolean resumed;
    private boolean surfaceReady;
    private boolean awaitingResult = true;
    private final MultiFormatReader reader = new MultiFormatReader();

    public ScanController(Activity activity, ScannerView scannerView, SurfaceView surfaceView, ScanCallback callback) {
        this.activity = activity;
        this.scannerView = scannerView;
        this.surfaceView = surfaceView;
        this.callback = callback;
        surfaceView.getHolder().addCallback(this);
    }

    public void resume() {
        resumed = true;
        scannerView.startScan();
        openCamera();
    }

    public void pause() {
        resumed = false;
        scannerView.stopScan();
        closeCamera();
    }

    /** Accepts the next decoded code. */
    public void restartScan() {
        awaitingResult = true;
    }

    /** A decoded code; passed on to the callback on the UI thread if a scan is waiting for one. */
    public void onDecoded(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!resumed || !awaitingResult) return;
                awaitingResult = false;
                callback.onScanResult(text);
            }
        });
    }

    private void openCamera() {
        if (camera != null || !resumed || !surfaceReady) return;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) return;
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /** A preview frame (NV21: its first width x height bytes are the luminance). */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!awaitingResult) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            onDecoded(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText());
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }
}
