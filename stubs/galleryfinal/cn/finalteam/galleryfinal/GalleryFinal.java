// Stand-in for GalleryFinal (cn.finalteam:galleryfinal) : GalleryFinal, opens the picker and hands the chosen photos to a callback
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * The gallery and the camera both open PhotoSelectActivity, which lists the images in the device's
 * storage (this host has no camera: "taking" a photo picks one stored image). The result goes to the
 * callback with the caller's request code.
 */
public final class GalleryFinal {
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    static final int MAX_MULTI = 9;
    static OnHanlderResultCallback callback;
    static int requestCode;

    private GalleryFinal() {
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, MAX_MULTI, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, 1, callback);
    }

    private static void open(int code, int max, OnHanlderResultCallback cb) {
        Context context = appContext();
        if (context == null) {
            if (cb != null) cb.onHanlderFailure(code, "无法打开相册");
            return;
        }
        callback = cb;
        requestCode = code;
        context.startActivity(new Intent(context, PhotoSelectActivity.class)
                .putExtra(PhotoSelectActivity.EXTRA_MAX, max)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The library takes its context from its init call, which the callers never make: the running application's. */
    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
