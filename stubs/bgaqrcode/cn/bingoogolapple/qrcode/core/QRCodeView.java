// Stand-in for bga-qrcode-core (cn.bingoogolapple:bga-qrcode-core) : QRCodeView, the scanning view and its Delegate
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Opens the back camera while started and reports a failure to open it. The camera's preview frames
 * are a device matter: an image is handed in with decodeQRCode(Bitmap), and while spotting is on, a
 * code found in it goes to the delegate; spotting then stops until startSpot() is called again.
 */
public abstract class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;
    private Camera camera;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (camera != null) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                try {
                    camera = Camera.open(id);
                    return;
                } catch (RuntimeException e) {
                    break;
                }
            }
        }
        if (delegate != null) delegate.onScanQRCodeOpenCameraError();
    }

    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void startSpot() {
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Looks for a code in the image while spotting; a found code stops spotting and goes to the delegate. */
    public void decodeQRCode(Bitmap bitmap) {
        if (!spotting || bitmap == null) return;
        String result = processBitmapData(bitmap);
        if (result != null && !result.isEmpty()) {
            spotting = false;
            if (delegate != null) delegate.onScanQRCodeSuccess(result);
        }
    }

    /** The text of the code in the image, or null. */
    protected abstract String processBitmapData(Bitmap bitmap);
}
