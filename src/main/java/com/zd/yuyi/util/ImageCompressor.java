/*
 * Shrinks an image file on a background thread and reports the resulting JPEG on the main thread.
 * A caller chains with, load and compress: compress takes the path at call time, runs compressNow
 * on TaskExecutor's pool and posts either the file or the exception back through
 * TaskExecutor.post. compressNow first decodes at a power-of-two sample size to keep memory low,
 * then scales exactly to MAX_SIDE and writes the JPEG into the cache's "compressed" folder.
 */
package com.zd.yuyi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a photo before it is uploaded: the image is scaled so its longer side is at most
 * MAX_SIDE pixels and written as a JPEG into the app's cache. The work runs in the background and
 * the result comes back on the main thread.
 */
public class ImageCompressor {
    /**
     * Upper bound, in pixels, on the longer side of the written image.
     */
    static final int MAX_SIDE = 1280;
    static final int QUALITY = 80;

    /** The compressed file, or what went wrong. Screens override the form they use. */
    public interface CompressCallback {
        default void onSuccess(File file) {
        }

        default void onCompressed(File file) {
        }

        void onError(Throwable throwable);
    }

    public interface CompressListener {
        void onSuccess(File file);

        void onError(Throwable throwable);
    }

    private final Context context;
    private String path;

    private ImageCompressor(Context context) {
        // Keeps the application context, which lives as long as the app, so the background task
        // holds no screen.
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        this.path = path;
        return this;
    }

    public void compress(final CompressCallback callback) {
        // Both callback methods run in turn, onSuccess then onCompressed; since both default to
        // empty, only the overridden one has an effect.
        compress(new CompressListener() {
            @Override
            public void onSuccess(File file) {
                callback.onSuccess(file);
                callback.onCompressed(file);
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }

    public void compress(final CompressListener listener) {
        // Taking the path now means a later load on the same instance does not change a task
        // already started.
        final String source = path;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compressNow(source);
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }

    File compressNow(String source) throws IOException {
        // A missing file ends here as an IOException, which compress then posts to onError.
        if (source == null || !new File(source).isFile()) throw new IOException("找不到图片: " + source);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the width and height, without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) throw new IOException("无法读取图片: " + source);
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 2000 × 1500 decode gives scale 0.64 and a 1280 × 960 result.
        if (longer > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same object, and recycling it then would destroy
            // the result.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(context.getCacheDir(), "compressed");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法写入: " + dir);
        // The millisecond prefix keeps repeated compressions apart: "IMG_1.png" becomes
        // "<millis>_IMG_1.jpg".
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(source).getName().replaceAll("\\.\\w+$", "") + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
        }
        return out;
    }
}
