/*
 * Draws a circular progress ring centred at (width / 2, width / 2). onDraw first paints two
 * primary circles and a background track, then either a filled wedge or stacked arcs, depending on
 * displayMode. setEndTime sets max to the end time and resets the stored progress to zero.
 * setProgress stores the remaining amount, max minus the given value, and that is what the arcs
 * measure. In segmented mode each new stored progress value is appended to segments, unless
 * setClickList has supplied a list, which is drawn instead; the segments list only exists after
 * setEndTime.
 */
package com.zd.yuyi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zd.yuyi.R;
import com.zd.yuyi.StyleableResources;

import java.util.ArrayList;
import java.util.List;

public class QuickeningView extends View {

    public static final int MODE_SEGMENTED = 0;
    public static final int MODE_FILLED = 1;

    /**
     * A single Paint is reused by every drawing step, so its state carries over: a step that sets
     * no colour draws in the last colour set.
     */
    private final Paint paint = new Paint();

    private int primaryColor;
    private int backgroundColor;
    private int progressColor;
    private int secondaryColor;
    private int highlightColor;
    private float borderWidth;
    private float strokeWidth;
    private float ringRadius;
    private long startTime;
    public static long endTime;
    private long progress;
    private long max;
    private boolean clockwise;
    private int displayMode;
    private List<Long> clickTimes;
    private List<Long> segments;
    private boolean animating;

    public QuickeningView(Context context) {
        this(context, null);
    }

    public QuickeningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickeningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    /**
     * Reads attributes by their position in the QuickeningProgressBar styleable array; each
     * default applies when that attribute is absent, and the dimension defaults are raw pixel
     * values.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(
                attrs, StyleableResources.Styleables.QuickeningProgressBar);
        primaryColor = ta.getColor(3, getResources().getColor(R.color.blood_pressure));
        backgroundColor = ta.getColor(0, getResources().getColor(R.color.white));
        progressColor = ta.getColor(1, getResources().getColor(R.color.quickening));
        secondaryColor = ta.getColor(2, getResources().getColor(R.color.fluorescence_green));
        highlightColor = ta.getColor(6, getResources().getColor(R.color.fluorescence_green));
        ringRadius = ta.getDimension(7, 100);
        borderWidth = ta.getDimension(4, 5);
        strokeWidth = ta.getDimension(5, 70);
        max = ta.getInteger(8, 100);
        clockwise = ta.getBoolean(9, true);
        displayMode = ta.getInt(10, MODE_SEGMENTED);
        ta.recycle();
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        segments = new ArrayList<>();
        resetProgress();
    }

    public void setClickList(List<Long> clickList) {
        this.clickTimes = clickList;
        postInvalidate();
    }

    /**
     * Sets max to endTime and passes endTime as progress, so setProgress stores endTime minus
     * endTime, zero remaining; animating is cleared.
     */
    private void resetProgress() {
        animating = false;
        setMax(endTime);
        setProgress(endTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With width 400 and strokeWidth 70, center is 200 and radius is (int)(200 - 35) - 4 =
        // 161, so the three circles below sit at 165, 157 and 161.
        final int center = getWidth() / 2;
        // A strokeWidth of zero falls back to borderWidth only for this inset; the circles
        // themselves still use strokeWidth.
        final float maxStrokeWidth =  strokeWidth == 0 ? borderWidth : strokeWidth;
        final int radius = (int) (center - maxStrokeWidth / 2f)-4;

        paint.setColor(primaryColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius + 4, paint);

        paint.setColor(primaryColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius - 4, paint);

        // The background track is drawn last, at the middle radius, so it covers most of both
        // primary strokes and leaves 4-pixel primary rims at the outer and inner edges.
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paint);

        paint.setStrokeWidth(strokeWidth);
        int left = center - radius;
        int top = center - radius;
        int right = center + radius;
        int bottom = center + radius;

        final RectF outerRect = new RectF(left, top, right, bottom);
        switch (displayMode) {
            // Wedge from 0 degrees (3 o'clock) with a sweep of progress * 360 / max in whole
            // degrees, e.g. 25 of 100 gives 90; it uses the colour the paint last had, here
            // backgroundColor.
            case MODE_FILLED:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0) {
                    final long sweepAngle = progress * 360L / max;
                    final float degrees = 0;
                    canvas.drawArc(outerRect, degrees, sweepAngle, true, paint);
                }
                break;

            case MODE_SEGMENTED:
                paint.setStyle(Paint.Style.STROKE);
                if (clickTimes == null) {
                    if (progress != 0) {
                        // Appends the stored progress only when it differs from the last entry, so
                        // redraws with unchanged progress do not grow the list; the Long unboxes,
                        // so values are compared.
                        if (segments.isEmpty() || segments.get(segments.size() - 1) != progress) {
                            segments.add(progress);
                        }
                        // Every arc starts at 12 o'clock (-90) and they are drawn from the last
                        // entry to the first, so earlier entries paint over later ones; even
                        // positions use secondaryColor and odd ones progressColor.
                        for (int i = segments.size(); i > 0; i--) {
                            if (i % 2 == 0) {
                                paint.setColor(secondaryColor);
                                canvas.drawArc(outerRect, -90, segments.get(i - 1) * 360 / max, false, paint);
                            } else {
                                paint.setColor(progressColor);
                                canvas.drawArc(outerRect, -90, segments.get(i - 1) * 360 / max, false, paint);
                            }
                        }
                    }
                } else if (max != 0) {
                    // Same alternating drawing over the supplied list, e.g. [30, 60] with max 100
                    // draws 216 degrees in secondaryColor and then 108 degrees in progressColor on
                    // top.
                    for (int i = clickTimes.size(); i > 0; i--) {
                        if (i % 2 == 0) {
                            paint.setColor(secondaryColor);
                            canvas.drawArc(outerRect, -90, clickTimes.get(i - 1) * 360 / max, false, paint);
                        } else {
                            paint.setColor(progressColor);
                            canvas.drawArc(outerRect, -90, clickTimes.get(i - 1) * 360 / max, false, paint);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    public synchronized long getMax() {
        return max;
    }

    /**
     * Rejects negative values; zero is accepted.
     */
    public synchronized void setMax(long max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized long getProgress() {
        return progress;
    }

    /**
     * Stores the remaining amount rather than the given value: with max 100, setProgress(30)
     * stores 70, and values above max are clamped and store 0. Negative input throws, and
     * postInvalidate lets callers use this off the UI thread.
     */
    public synchronized void setProgress(long progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > this.max) {
            progress = this.max;
        }
        if (progress <= this.max) {
            this.progress = this.max - progress;
            postInvalidate();
        }
    }
}
