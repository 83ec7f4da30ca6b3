/*
 * Draws the scan overlay and animates its line by redrawing itself: each onDraw while scanning
 * moves the line one step and schedules the next draw 16 ms later. startScan and stopScan only
 * flip the flag and ask for a redraw, and no separate timer runs.
 */
package com.margin.qrcode.decode.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The overlay above the camera preview: a square frame in the middle and, while scanning, a line
 * moving down through it.
 */
public class ScannerView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scanning;
    private float lineOffset;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(3f);
    }

    public void startScan() {
        scanning = true;
        invalidate();
    }

    public void stopScan() {
        scanning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame's side is 70% of the view's shorter side. On a 1080 x 1920 view it is 756,
        // with left at (1080 - 756) / 2 = 162 and top at (1920 - 756) / 2 = 582.
        float size = Math.min(getWidth(), getHeight()) * 0.7f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        canvas.drawRect(left, top, left + size, top + size, framePaint);
        // Skips the line while the view has no size yet, since the modulo by a size of 0 would
        // turn lineOffset into NaN.
        if (scanning && size > 0) {
            // The line moves size/60 per frame and wraps back to the top, so one sweep takes about
            // 60 frames; with size 756 each step is 12.6.
            lineOffset = (lineOffset + size / 60f) % size;
            canvas.drawLine(left, top + lineOffset, left + size, top + lineOffset, linePaint);
            // Schedules the next frame; after stopScan the next onDraw skips this branch, which
            // ends the loop.
            postInvalidateDelayed(16);
        }
    }
}
