/*
 * Draws a circular step gauge: a grey 270 degree track, a progress arc over it whose length is
 * shownProgress divided by maxProgress, the whole-number shown value in the centre and an optional
 * smaller line under it. setCurrentProgress records the target in currentProgress, then runs a
 * ValueAnimator that moves shownProgress from wherever it currently is to the target. Each
 * animation frame calls invalidate, so onDraw paints shownProgress, not currentProgress. The
 * ring's size and position are recomputed on every draw from the view size and padding. The
 * animator is cancelled on detach.
 */
package com.zd.yuyi.mvp.view.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The step ring: a 270 degree track with the day's steps drawn over it, the step count in the
 * middle and a third line (e.g. yesterday's steps) below it. setCurrentProgress animates from the
 * shown value to the new one.
 */
public class StepProgressBar extends View {
    /**
     * Canvas angles run clockwise from the 3 o'clock direction. Starting at 135 and sweeping 270
     * ends at 405, which is 45 degrees, so the gap of 90 degrees sits at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    /**
     * Ends of the colour ramp that onDraw interpolates when argbColor is true.
     */
    private static final int START_COLOR = Color.parseColor("#8BE0FF");
    private static final int END_COLOR = Color.parseColor("#2A8CFF");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private int maxProgress = 100;
    private int currentProgress;
    /**
     * Value actually drawn. It lags currentProgress while an animation runs, and it is a float so
     * the arc grows smoothly between whole steps.
     */
    private float shownProgress;
    private int animationDuration = 1000;
    private boolean argbColor;
    private String thirdText;
    /**
     * Kept so that a new setCurrentProgress call or detaching can cancel the running animation.
     */
    private ValueAnimator animator;

    public StepProgressBar(Context context) {
        this(context, null);
    }

    public StepProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share this stroke width. onDraw insets the arc by half of it so the stroke
        // and its round caps stay inside the square.
        float stroke = dp(10);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(stroke);
        // Default colour. When argbColor is on, onDraw overwrites it on every frame; switching
        // argbColor off afterwards keeps the last interpolated colour.
        progressPaint.setColor(END_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Read only when setCurrentProgress builds a new animator, so it affects the next call, not an
     * animation already running.
     */
    public void setAnimationDuration(int duration) {
        this.animationDuration = duration;
    }

    /**
     * A maximum below 1 is taken as 1, so the ring never divides by zero.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * true colours the progress from light to dark blue as it grows; false keeps one colour.
     */
    public void setProgressArgbColor(boolean argbColor) {
        this.argbColor = argbColor;
        invalidate();
    }

    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
        invalidate();
    }

    /**
     * Cancelling first stops the old listener from writing to shownProgress. The new animation
     * starts from the current shownProgress, so an interrupted animation continues without a jump;
     * for example, shown 40 and new 100 animates 40 to 100. Values above maxProgress are stored
     * but drawn as a full arc.
     */
    public void setCurrentProgress(int progress) {
        this.currentProgress = progress;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(shownProgress, progress);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half of the stroke width, used to inset the arc rectangle.
        float half = progressPaint.getStrokeWidth() / 2f;
        // size is the largest square that fits in the content area; left and top centre that
        // square. For a 300x200 view without padding: size 200, left 50, top 0, and with a 10px
        // stroke the arc rectangle is (55, 5, 245, 195).
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        arcRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);

        // Clamped to the range 0 to 1, so negative or over-maximum values draw an empty or full
        // arc. Example: shown 2500 of 10000 gives 0.25, a sweep of 67.5 degrees.
        float fraction = Math.max(0f, Math.min(1f, shownProgress / maxProgress));
        if (argbColor) {
            progressPaint.setColor((Integer) argbEvaluator.evaluate(fraction, START_COLOR, END_COLOR));
        }
        // At zero progress only the track is drawn.
        if (fraction > 0f) {
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * fraction, false, progressPaint);
        }

        float cx = arcRect.centerX();
        float cy = arcRect.centerY();
        // Text sizes scale with the ring: size/6 for the count, size/14 for the third line.
        // drawText's y is the baseline, so the count's baseline sits on the centre and the third
        // line sits size/5 below it.
        textPaint.setTextSize(size / 6f);
        // The int cast truncates, so an animation in progress shows whole steps.
        canvas.drawText(String.valueOf((int) shownProgress), cx, cy, textPaint);
        if (thirdText != null) {
            textPaint.setTextSize(size / 14f);
            canvas.drawText(thirdText, cx, cy + size / 5f, textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from calling invalidate on a view that is no longer attached.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
