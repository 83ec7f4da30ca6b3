/*
 * Turns horizontal touches into a pixel offset and the offset into a value: tick i stands for
 * minValue + i * gradationUnit and lies i * tickGap pixels right of minValue. A drag moves the
 * offset directly. On release, a fling or else a short scroll runs on the OverScroller, and
 * computeScroll keeps pulling the offset from it until settle lands exactly on a tick. Every
 * offset change goes through notifyValue, which tells the listener only when the rounded value
 * differs from the last one reported.
 */
package com.zd.yuyi.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * A horizontal ruler. The value under the centre line is the current value; dragging or flinging
 * moves the scale, which settles on a tick. Every tick is one gradation unit, and every
 * numberPerCount-th tick is long and labelled.
 */
public class RuleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    /**
     * Obtained on the first touch event and recycled when each gesture ends, so it holds one
     * gesture's movements.
     */
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity, maxFlingVelocity;
    private final float tickGap, shortTick, longTick;
    private float minValue = 0f, maxValue = 100f, gradationUnit = 1f;
    private int numberPerCount = 10;
    /** Scroll position in pixels; 0 puts minValue under the centre line. */
    private float offset;
    private float lastX;
    /**
     * True from finger release until the scale rests on a tick; it tells computeScroll to call
     * settle once the scroller stops.
     */
    private boolean settling;
    /**
     * NaN compares unequal to every float, so the first notifyValue always reports.
     */
    private float reportedValue = Float.NaN;
    private OnValueChangedListener listener;

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        tickGap = dp(8);
        shortTick = dp(14);
        longTick = dp(26);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * @param minValue       the left end of the scale
     * @param maxValue       the right end of the scale
     * @param currentValue   the value first put under the centre line
     * @param gradationUnit  the value of one tick, e.g. 0.1
     * @param numberPerCount ticks between two labelled long ticks
     */
    public void setValue(float minValue, float maxValue, float currentValue, float gradationUnit, int numberPerCount) {
        this.minValue = minValue;
        // A max below the min collapses the scale to the single value minValue. A non-positive
        // unit or count falls back to 1 or 10.
        this.maxValue = Math.max(minValue, maxValue);
        this.gradationUnit = gradationUnit > 0 ? gradationUnit : 1f;
        this.numberPerCount = numberPerCount > 0 ? numberPerCount : 10;
        setCurrentValue(currentValue);
    }

    public void setCurrentValue(float value) {
        scroller.forceFinished(true);
        settling = false;
        float clamped = Math.max(minValue, Math.min(maxValue, value));
        // Snaps to the nearest tick at once. With minValue 30, unit 0.1 and an 8-pixel gap, 50.34
        // gives round(203.4) = 203 ticks and an offset of 1624.
        offset = Math.round((clamped - minValue) / gradationUnit) * tickGap;
        invalidate();
        notifyValue();
    }

    public float getCurrentValue() {
        int tick = Math.round(offset / tickGap);
        // Rounded to the unit's decimals, so 0.1 steps give 50.3 and not 50.299999.
        float value = minValue + tick * gradationUnit;
        float scale = 1f;
        // Finds the power of ten that makes the unit whole, up to a million: 0.1 needs 10, 0.25
        // needs 100, and 1 needs none.
        while (scale < 1e6f && Math.abs(gradationUnit * scale - Math.round(gradationUnit * scale)) > 1e-4f) {
            scale *= 10f;
        }
        return Math.round(value * scale) / scale;
    }

    private int tickCount() {
        return Math.round((maxValue - minValue) / gradationUnit);
    }

    private void notifyValue() {
        float value = getCurrentValue();
        if (value != reportedValue) {
            reportedValue = value;
            if (listener != null) {
                listener.onValueChanged(value);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float top = getPaddingTop();
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.parseColor("#CCCCCC"));
        // Only ticks within half a width of the centre line are drawn. A 400-pixel view at offset
        // 1624 with an 8-pixel gap draws ticks 178 to 228, clipped to 0 and tickCount.
        int first = Math.max(0, (int) Math.floor((offset - centerX) / tickGap));
        int last = Math.min(tickCount(), (int) Math.ceil((offset + centerX) / tickGap));
        for (int i = first; i <= last; i++) {
            float x = centerX + i * tickGap - offset;
            boolean isLong = i % numberPerCount == 0;
            canvas.drawLine(x, top, x, top + (isLong ? longTick : shortTick), paint);
            if (isLong) {
                float value = minValue + i * gradationUnit;
                // Whole values are labelled without a decimal part, so 50.0 shows as 50.
                String text = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
                paint.setColor(Color.parseColor("#666666"));
                canvas.drawText(text, x, top + longTick + paint.getTextSize() * 1.2f, paint);
                paint.setColor(Color.parseColor("#CCCCCC"));
            }
        }
        paint.setStrokeWidth(dp(3));
        paint.setColor(Color.parseColor("#2A8CFF"));
        canvas.drawLine(centerX, top, centerX, top + longTick + dp(4), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float maxOffset = tickCount() * tickGap;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                settling = false;
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset and the value; the offset is held
                // between 0 and the last tick.
                offset = Math.max(0f, Math.min(maxOffset, offset + lastX - event.getX()));
                lastX = event.getX();
                invalidate();
                notifyValue();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                settling = true;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated for the same reason: a leftward fling moves towards
                    // larger values.
                    scroller.fling((int) offset, 0, -velocity, 0, 0, (int) maxOffset, 0, 0);
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, the offset follows it. Once the scroller stops and settling is
        // still set, settle either starts the final snap or finishes it.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrX();
            invalidate();
            notifyValue();
        } else if (settling) {
            settle();
        }
    }

    /** Moves the scale onto the nearest tick. */
    private void settle() {
        int target = (int) (Math.round(offset / tickGap) * tickGap);
        // With an 8-pixel gap, offset 1627 targets 1624 and starts a 200 ms scroll of -3 pixels.
        // An offset within a pixel of its tick is set to the tick exactly, which clears settling
        // and reports the value.
        if (Math.abs(target - offset) >= 1f) {
            scroller.startScroll((int) offset, 0, target - (int) offset, 0, 200);
            invalidate();
            return;
        }
        offset = Math.round(offset / tickGap) * tickGap;
        settling = false;
        invalidate();
        notifyValue();
    }
}
