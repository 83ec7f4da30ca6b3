/*
 * Lets the user pick one integer from minValue to maxValue on a drum-style wheel. The whole scroll
 * state is the float offset in pixels: item i is centred when offset equals i times itemHeight, so
 * offset divided by itemHeight is the fractional index under the centre. Dragging changes offset
 * directly, while flings and snapping run through the OverScroller, whose position computeScroll
 * copies into offset. settle snaps to the nearest item and only then updates selectedIndex and
 * notifies the listener. onDraw maps each nearby item onto a cylinder, tilts it with a Camera
 * rotation and fades it with the cosine of its angle. setSelectedValue jumps without notifying.
 */
package com.zd.yuyi.mvp.view.widget.label;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.Locale;

/**
 * A vertical wheel of consecutive integers drawn on a curved surface. The item in the middle is
 * the selected one; dragging or flinging scrolls the wheel, and it always settles on an item.
 * Items are formatted with setIntegerNeedFormat (default "%d").
 */
public class WheelView extends View {
    /** Curved arc direction: the wheel leans left, stays centred or leans right. */
    public static final int CURVED_ARC_DIRECTION_LEFT = 0;
    public static final int CURVED_ARC_DIRECTION_CENTER = 1;
    public static final int CURVED_ARC_DIRECTION_RIGHT = 2;
    /** Divider type: across the whole width, or around the widest item. */
    public static final int DIVIDER_TYPE_FILL = 0;
    public static final int DIVIDER_TYPE_WRAP = 1;
    /**
     * Sets both the measured height (five item heights) and the cylinder radius in onDraw.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Fling thresholds in pixels per second, scaled for the device.
     */
    private final int minFlingVelocity, maxFlingVelocity;

    /**
     * With both at 0 the wheel holds the single item 0 until setRange is called.
     */
    private int minValue = 0, maxValue = 0;
    private String integerFormat = "%d";
    private String label;
    private float textSize;
    private float lineSpacing;
    private int textColor = Color.parseColor("#333333");
    private int selectedTextColor = Color.parseColor("#2A8CFF");
    private boolean showDivider;
    private int dividerType = DIVIDER_TYPE_FILL;
    private int dividerColor = Color.BLACK;
    private float dividerPadding;
    private int curvedArcDirection = CURVED_ARC_DIRECTION_CENTER;
    private float curvedArcDirectionFactor = 0.75f;

    /** Scroll position in pixels; 0 puts minValue in the middle. */
    private float offset;
    private float lastY;
    /**
     * Index counted from minValue. Only setSelectedValue and settle change it.
     */
    private int selectedIndex;
    /**
     * Set when the finger lifts. While it is true, computeScroll calls settle whenever the
     * scroller stops, so a fling ends snapped onto an item.
     */
    private boolean settling;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelView wheelView, int value);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the range of values; the selection is kept when still inside it, otherwise clamped.
     */
    public void setRange(int min, int max) {
        // The old value is read before minValue changes, so the same number stays selected when it
        // is still in range. Example: range 1 to 31 with 31 selected, then setRange(1, 30),
        // selects 30. A max below min is raised to min.
        int value = getSelectedValue();
        minValue = min;
        maxValue = Math.max(min, max);
        setSelectedValue(value);
        requestLayout();
    }

    public void setSelectedValue(int value) {
        // Stops any fling or snap so it can no longer overwrite offset or fire the listener.
        scroller.forceFinished(true);
        settling = false;
        // Clamps to a valid index. For example, value 40 in range 1 to 31 gives index 30, which is
        // value 31.
        selectedIndex = Math.max(0, Math.min(maxValue - minValue, value - minValue));
        // The offset depends on the current item height, so the text size and spacing setters
        // recompute it the same way.
        offset = selectedIndex * itemHeight();
        invalidate();
    }

    public int getSelectedValue() {
        return minValue + selectedIndex;
    }

    public void setIntegerNeedFormat(String format) {
        integerFormat = format;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setTextSize(float size, boolean isSp) {
        textSize = isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size;
        // The item height has changed, so the offset is recomputed to keep the same item in the
        // centre.
        offset = selectedIndex * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setLineSpacing(float spacing, boolean isDp) {
        lineSpacing = isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, getResources().getDisplayMetrics()) : spacing;
        offset = selectedIndex * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setDividerType(int dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerPadding(float padding, boolean isDp) {
        dividerPadding = isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics()) : padding;
        invalidate();
    }

    public void setCurvedArcDirection(int direction) {
        curvedArcDirection = direction;
        invalidate();
    }

    /**
     * How far the wheel leans towards its arc direction, from 0 (not at all) to 1.
     */
    public void setCurvedArcDirectionFactor(float factor) {
        curvedArcDirectionFactor = Math.max(0f, Math.min(1f, factor));
        invalidate();
    }

    /**
     * Sets the paint's text size as a side effect; callers such as onDraw rely on the paint having
     * textSize afterwards. Returns one line of text plus lineSpacing above and below. Example:
     * ascent -40, descent 10 and spacing 4 give 58.
     */
    private float itemHeight() {
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent + lineSpacing * 2;
    }

    /**
     * Uses the default locale; the label is appended with no space.
     */
    private String format(int value) {
        String text = String.format(Locale.getDefault(), integerFormat, value);
        return label == null ? text : text + label;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        // The width comes only from the formatted minValue and maxValue, plus dividerPadding on
        // both sides and the horizontal padding.
        int width = (int) (Math.max(paint.measureText(format(minValue)), paint.measureText(format(maxValue)))
                + dividerPadding * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec limits or fixes it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        // The wheel is a cylinder whose visible half holds VISIBLE_ITEMS items.
        float radius = itemHeight * VISIBLE_ITEMS / (float) Math.PI;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shift from the item's centre line to the baseline so the text is vertically centred on
        // y.
        float textCenterOffset = -(fm.ascent + fm.descent) / 2f;
        // Starts three items above the one under the centre and loops over eight indices, a margin
        // beyond the five visible ones. Example: offset 290 and itemHeight 58 give index 5, so i
        // runs from 2 to 9.
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            // Skips indices before minValue or after maxValue.
            if (i < 0 || i > maxValue - minValue) continue;
            float distance = i * itemHeight - offset;
            // Distance along the cylinder divided by the radius gives the angle. At or beyond a
            // quarter turn the item faces away and is skipped, which is 2.5 item heights from the
            // centre.
            double angle = distance / radius;
            if (Math.abs(angle) >= Math.PI / 2) continue;
            // Projects the item onto the screen, so items crowd together near the edges. Example:
            // a distance of one item height gives an angle of pi/5, or 36 degrees, and y = centre
            // + (5h/pi) * 0.588, about 0.94h.
            float y = centerY + (float) (radius * Math.sin(angle));
            float cos = (float) Math.cos(angle);
            float x = centerX;
            // The lean moves items by (1 - cos) * radius * factor. The centre item, where cos is
            // 1, stays put, and the outer items drift towards the chosen side.
            if (curvedArcDirection == CURVED_ARC_DIRECTION_LEFT) {
                x -= (1 - cos) * radius * curvedArcDirectionFactor;
            } else if (curvedArcDirection == CURVED_ARC_DIRECTION_RIGHT) {
                x += (1 - cos) * radius * curvedArcDirectionFactor;
            }
            // Each item gets its own saved canvas state. The Camera tilts the item about the X
            // axis by its angle, and the pre and post translations move that rotation's pivot to
            // the item's own position.
            canvas.save();
            camera.save();
            camera.rotateX((float) Math.toDegrees(-angle));
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-x, -y);
            matrix.postTranslate(x, y);
            canvas.concat(matrix);
            // Highlights the item nearest the centre by rounding offset, which can differ from
            // selectedIndex during a scroll.
            paint.setColor(i == Math.round(offset / itemHeight) ? selectedTextColor : textColor);
            // setAlpha comes after setColor because setColor replaces the alpha. 255 * cos fades
            // items towards the top and bottom.
            paint.setAlpha((int) (255 * cos));
            canvas.drawText(format(minValue + i), x, y + textCenterOffset, paint);
            canvas.restore();
        }
        if (showDivider) {
            // Alpha goes back to opaque because the loop left the last item's faded alpha on the
            // shared paint.
            paint.setColor(dividerColor);
            paint.setAlpha(255);
            float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
            // WRAP narrows the lines to half the formatted maxValue width plus dividerPadding on
            // each side of the centre, never beyond the padding.
            if (dividerType == DIVIDER_TYPE_WRAP) {
                float half = paint.measureText(format(maxValue)) / 2f + dividerPadding;
                left = Math.max(left, centerX - half);
                right = Math.min(right, centerX + half);
            }
            // The two lines frame the slot of the centre item.
            canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, paint);
            canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled wheel does not consume touches.
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float maxOffset = (maxValue - minValue) * itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Asks the parents not to take over the gesture, and stops any fling or snap so
                // the finger takes control.
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                settling = false;
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up increases offset, which brings later items to the centre.
                // offset is clamped to the range 0 to maxOffset, so there is no overscroll.
                offset = Math.max(0f, Math.min(maxOffset, offset + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at maxFlingVelocity. The tracker is then
                // recycled and a new one is obtained on the next touch.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                settling = true;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because offset grows in the opposite direction to
                    // the finger. The fling is bounded to the range 0 to maxOffset, and once it
                    // ends computeScroll calls settle because settling is true.
                    scroller.fling(0, (int) offset, 0, -velocity, 0, 0, 0, (int) maxOffset);
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        // Consumes every event while enabled, including ACTION_DOWN, so the wheel receives the
        // rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs once per frame after invalidate. While the scroller moves, its position becomes
        // offset. Once it stops, settle either starts a short snap or finishes.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
        } else if (settling) {
            settle();
        }
    }

    /**
     * Scrolls to the nearest item, then reports it once the wheel stands still.
     */
    private void settle() {
        // Rounds to the nearest index within range. If that item is a pixel or more away, it
        // starts a 200ms scroll and returns; computeScroll calls settle again when that scroll
        // ends. Example: offset 310 and itemHeight 58 give 5.34, which rounds to 5, so the target
        // is 290 and the scroll moves -20.
        float itemHeight = itemHeight();
        int index = Math.max(0, Math.min(maxValue - minValue, Math.round(offset / itemHeight)));
        int target = (int) (index * itemHeight);
        if (Math.abs(target - offset) >= 1f) {
            scroller.startScroll(0, (int) offset, 0, target - (int) offset, 200);
            invalidate();
            return;
        }
        // Sets offset to the exact position, because target was truncated to whole pixels.
        offset = index * itemHeight;
        settling = false;
        invalidate();
        // The listener fires only when the settled index differs from the previous selection.
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null) {
                listener.onItemSelected(this, getSelectedValue());
            }
        }
    }
}
