/*
 * Records a call as a picture-in-picture Motion-JPEG file. The calls go in order: prepare opens
 * the file, setRecordViews picks the two views, and startRecording attaches a frame listener to
 * each. Each frame of the large view is then drawn with the newest small-view frame on top,
 * compressed to JPEG and appended to the file, and stopRecording detaches the listeners and closes
 * the file. The frame callbacks and stopRecording synchronize on the recorder, so frames, the
 * stored small frame and the stream never change mid-write.
 */
package com.telteria.video.call.recorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.telteria.video.base.TelteriaVideoView;

import org.webrtc.EglRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a conversation's two views into a Motion-JPEG file of the given size: each frame of the
 * large (local) view is drawn full size with the latest frame of the small (remote) view in the
 * top-right quarter, and appended as one JPEG image.
 */
public class TelteriaRecorder {

    private final File outputFile;
    private final int width;
    private final int height;
    private FileOutputStream output;
    private TelteriaVideoView largeView;
    private TelteriaVideoView smallView;
    private Bitmap lastSmallFrame;
    /**
     * Set in startRecording without the lock; writeFrame reads it under the lock and drops frames
     * while it is false.
     */
    private volatile boolean recording;

    private final EglRenderer.FrameListener largeListener = new EglRenderer.FrameListener() {
        @Override
        public void onFrame(Bitmap frame) {
            writeFrame(frame);
        }
    };

    private final EglRenderer.FrameListener smallListener = new EglRenderer.FrameListener() {
        @Override
        public void onFrame(Bitmap frame) {
            // Small-view frames are only remembered, never written; the lock keeps the reference
            // from changing while writeFrame draws it.
            synchronized (TelteriaRecorder.this) {
                lastSmallFrame = frame;
            }
        }
    };

    public TelteriaRecorder(File outputFile, int width, int height) {
        this.outputFile = outputFile;
        this.width = width;
        this.height = height;
    }

    /** Opens the output file, creating its folder if needed. */
    public void prepare() throws IOException {
        File parent = outputFile.getAbsoluteFile().getParentFile();
        // A null parent means the path has no folder to create; mkdirs failing is an error only if
        // the folder still does not exist.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Can not create " + parent);
        }
        output = new FileOutputStream(outputFile);
    }

    public void setRecordViews(TelteriaVideoView largeView, TelteriaVideoView smallView) {
        this.largeView = largeView;
        this.smallView = smallView;
    }

    public void startRecording() {
        // writeFrame writes straight into output, so recording without prepare would have no
        // stream to write to.
        if (output == null) {
            throw new IllegalStateException("prepare() must be called before startRecording().");
        }
        // Set before the listeners are attached so the first delivered frame is not dropped.
        recording = true;
        if (largeView != null) {
            largeView.setFrameListener(largeListener);
        }
        if (smallView != null) {
            smallView.setFrameListener(smallListener);
        }
    }

    /** Stops and closes the file. A second call does nothing. */
    public synchronized void stopRecording() {
        // Not recording means either a second call or a prepare never followed by start; only the
        // latter still has an open stream, and it is closed here.
        if (!recording) {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                output = null;
            }
            return;
        }
        recording = false;
        if (largeView != null) {
            largeView.removeFrameListener(largeListener);
        }
        if (smallView != null) {
            smallView.removeFrameListener(smallListener);
        }
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        output = null;
    }

    private synchronized void writeFrame(Bitmap frame) {
        if (!recording) {
            return;
        }
        // Both bitmaps are stretched to fit their rectangles, whatever their aspect ratio.
        Bitmap composed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(composed);
        canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), null);
        if (lastSmallFrame != null) {
            // For 640x480 the inset is Rect(480, 0, 640, 120), a quarter of the width and height
            // in the top-right corner.
            canvas.drawBitmap(lastSmallFrame, null, new Rect(width * 3 / 4, 0, width, height / 4), null);
        }
        // JPEG quality 80; images are appended back to back with no container, which is what makes
        // the file Motion-JPEG.
        composed.compress(Bitmap.CompressFormat.JPEG, 80, output);
        composed.recycle();
    }
}
