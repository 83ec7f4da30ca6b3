/*
 * Draws an unread-count badge (a dot, a text pill or a bitmap) at the right edge of a host view,
 * and lets the user drag it away. The host calls drawBadge while drawing and forwards touches to
 * handleTouchEvent; the show and hide methods change state and request a redraw. Each draw
 * recomputes badgeRect and touch handling hit-tests it, so a drag can only start on a badge that
 * has already been drawn. While a drag runs, touches go to BadgeDragHelper and the host stops
 * drawing the badge.
 */
package com.zd.yuyi.ui.widget.badgeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zd.yuyi.StyleableResources;

public class BGABadgeViewHelper {

    public enum BadgeGravity { // 未读消息数量角标处于目标控件的位置
        RightTop,
        RightCenter,
        RightBottom
    }

    /**
     * Host view; it supplies size, parent, redraw and the fallback touch handling.
     */
    private BadgeHost view;

    private Paint paint;

    private Rect textBounds;

    // ---------- 以下是需要在attr.xml中配置的属性 ----------
    private int backgroundColor;
    private int textColor;
    private int textSize;
    private int topMargin;
    private int rightMargin;
    private int padding;
    private BadgeGravity gravity;
    // ---------- 以上是需要在attr.xml中配置的属性 ----------

    private String text; // 角标的文本

    private Bitmap badgeBitmap; // 角标背景图

    private boolean showingBitmap = false;

    private boolean visible; // 当前是否可见

    /**
     * Bounds of the last drawn badge in host coordinates, used for hit testing and returned as the
     * same live object by getBadgeRect.
     */
    private RectF badgeRect;

    private boolean dragEnabled;
    private BadgeDragHelper dragHelper;
    private boolean dragging;
    private BadgeDragListener dragListener;

    /**
     * Order matters: defaults first, then attributes override them, then the final text size is
     * copied into the paint.
     */
    public BGABadgeViewHelper(BadgeHost view, Context context, AttributeSet attrs, BadgeGravity defaultBadgeGravity) {
        this.view = view;
        initDefaults(context, defaultBadgeGravity);
        loadAttributes(context, attrs);
        applyTextSize();
        dragHelper = new BadgeDragHelper(context, this);
    }

    private void initDefaults(Context context, BadgeGravity defaultBadgeGravity) {
        textBounds = new Rect();
        badgeRect = new RectF();

        backgroundColor = Color.RED;
        textColor = Color.WHITE;
        textSize = DensityUtil.spToPx(context, 10.0F);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        // Padding and both margins default to 4 dp each, converted to pixels.
        padding = DensityUtil.dpToPx(context, 4.0F);
        topMargin = DensityUtil.dpToPx(context, 4.0F);
        rightMargin = DensityUtil.dpToPx(context, 4.0F);
        this.gravity = defaultBadgeGravity;

        visible = false;

        text = null;
        badgeBitmap = null;

        dragging = false;
        dragEnabled = false;
    }

    /**
     * Only attributes actually present are visited, so absent ones keep the defaults set in
     * initDefaults.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.Styleables.BGABadgeView);
        final int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            applyAttribute(array.getIndex(i), array);
        }
        array.recycle();
    }

    // attr is the attribute's index within the BGABadgeView styleable
    private void applyAttribute(int attr, TypedArray array) {
        if (attr == 0) {
            backgroundColor = array.getColor(attr, backgroundColor);
        } else if (attr == 1) {
            textColor = array.getColor(attr, textColor);
        } else if (attr == 2) {
            textSize = array.getDimensionPixelSize(attr, textSize);
        } else if (attr == 3) {
            topMargin = array.getDimensionPixelSize(attr, topMargin);
        } else if (attr == 4) {
            rightMargin = array.getDimensionPixelSize(attr, rightMargin);
        } else if (attr == 5) {
            padding = array.getDimensionPixelSize(attr, padding);
        } else if (attr == 6) {
            // The integer is used as a BadgeGravity ordinal (0 RightTop, 1 RightCenter, 2
            // RightBottom); any other value throws ArrayIndexOutOfBoundsException.
            final int gravityValue = array.getInt(attr, gravity.ordinal());
            gravity = BadgeGravity.values()[gravityValue];
        } else if (attr == 7) {
            dragEnabled = array.getBoolean(attr, dragEnabled);
        }
    }

    private void applyTextSize() {
        paint.setTextSize(textSize);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when dragging is enabled, the badge is visible and the press
                // falls inside the last drawn badgeRect.
                if (dragEnabled && visible && badgeRect.contains(event.getX(), event.getY())) {
                    dragging = true;
                    // Stops scrolling parents from taking over the gesture once the drag begins.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    Rect r = new Rect();
                    view.getGlobalVisibleRect(r);
                    // Converts the badge centre to screen coordinates by adding the host's
                    // visible-rect origin, e.g. a host at (100, 300) with a badge spanning 80..100
                    // by 4..24 gives (190, 314).
                    dragHelper.setBadgeCenter(r.left + badgeRect.left + badgeRect.width() / 2, r.top + badgeRect.top + badgeRect.height() / 2);
                    dragHelper.onTouchEvent(event);
                    // Redraws so that the host, now that dragging is true, no longer paints the
                    // badge.
                    view.postInvalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    dragHelper.onTouchEvent(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragHelper.onTouchEvent(event);
                    dragging = false;
                    return true;
                }
                break;
        }
        // Any event a drag does not consume goes to the host's normal touch handling.
        return view.callSuperOnTouchEvent(event);
    }

    /**
     * 隐藏拖拽消失的BadgeView
     */
    public void dismiss() {
        // Hides first, then notifies the listener, if one is set, passing the host view.
        hide();
        if (dragListener != null) {
            dragListener.onDismiss(view);
        }
    }

    public void invalidateBadge() {
        view.postInvalidate();
    }

    public void drawBadge(Canvas canvas) {
        // Nothing is drawn while the badge is hidden or while a drag is in progress.
        if (!visible || dragging) {
            return;
        }

        if (showingBitmap) {
            drawBitmapBadge(canvas);
        } else {
            drawTextBadge(canvas);
        }
    }

    /**
     * Right-aligns the bitmap inside rightMargin and places it vertically by gravity; RightBottom
     * uses topMargin as the bottom inset.
     */
    private void drawBitmapBadge(Canvas canvas) {
        //init badge rectangle.
        badgeRect.left = view.getWidth() - rightMargin - badgeBitmap.getWidth();
        badgeRect.top = topMargin;

        //init bitmap badge position.
        switch (gravity) {
            case RightTop:
                badgeRect.top = topMargin;
                break;
            case RightCenter:
                badgeRect.top = (view.getHeight() - badgeBitmap.getHeight()) / 2;
                break;
            case RightBottom:
                badgeRect.top = view.getHeight() - badgeBitmap.getHeight() - topMargin;
                break;
        }

        // Right and bottom are set after drawing so that the rectangle matches the bitmap for hit
        // testing.
        canvas.drawBitmap(badgeBitmap, badgeRect.left, badgeRect.top, paint);

        //init final badge rectangle.
        badgeRect.right = badgeRect.left + badgeBitmap.getWidth();
        badgeRect.bottom = badgeRect.top + badgeBitmap.getHeight();
    }

    private void drawTextBadge(Canvas canvas) {
        // 画角标的背景
        String badgeText = "";
        if (!TextUtils.isEmpty(text)) {
            badgeText = text;
        }

        paint.getTextBounds(badgeText, 0, badgeText.length(), textBounds);

        // Height is the text height plus padding on both sides; with empty text the bounds have no
        // height, so a dot is 2 * padding tall, 8 dp with the default padding.
        int height = textBounds.height() + (padding * 2);

        int width;
        // Zero or one character gives a circle (width equals height); longer text gives a pill,
        // e.g. padding 8 and text bounds 24 wide by 20 high give 40 by 36.
        if (badgeText.length() == 1 || badgeText.length() == 0) {
            width = height;
        } else {
            width = textBounds.width() + (padding * 2);
        }

        int left;
        int right;
        int top;
        int bottom;

        top = topMargin;
        // bottom starts at the host height minus topMargin, which RightBottom keeps, so topMargin
        // also serves as the bottom inset.
        bottom = view.getHeight() - topMargin;

        switch (gravity) {
            case RightTop:
                bottom = top + height;
                break;

            case RightCenter:
                top = (view.getHeight() - height) / 2;
                bottom = top + height;
                break;
            case RightBottom:
                top = bottom - height;
                break;
        }
        right = view.getWidth() - rightMargin;
        left = right - width;

        badgeRect.top = top;
        badgeRect.bottom = bottom;
        badgeRect.right = right;
        badgeRect.left = left;

        paint.setColor(backgroundColor);
        // A corner radius of half the height fully rounds the ends; height / 2 is integer
        // division.
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, paint);
        if (!TextUtils.isEmpty(text)) {
            paint.setColor(textColor);
            // The paint centres text horizontally, so x is the badge's middle; the baseline sits
            // padding above the bottom edge.
            canvas.drawText(badgeText, left + (width / 2), bottom - padding, paint);
        }
    }

    public void showDot() {
        // A null text draws a plain filled circle with no text.
        showText(null);
    }

    /**
     * 显示文本为text的BadgeView
     *
     * @param text 要显示的文本
     */
    public void showText(String text) {
        showingBitmap = false;
        this.text = text;
        visible = true;
        view.postInvalidate();
    }

    /**
     * 隐藏BadgeView
     */
    public void hide() {
        // Only clears visibility; the text, the bitmap and the display mode stay as they were.
        visible = false;
        view.postInvalidate();
    }

    /**
     * 显示图片为bitmap的BadgeView
     *
     * @param bitmap 要显示的图片
     */
    public void showBitmap(Bitmap bitmap) {
        // The bitmap must be non-null by the next draw, since drawBitmapBadge reads its width and
        // height.
        this.badgeBitmap = bitmap;
        showingBitmap = true;
        visible = true;
        view.postInvalidate();
    }

    public boolean isBitmap() {
        return showingBitmap;
    }

    public RectF getBadgeRect() {
        return badgeRect;
    }

    public int getPadding() {
        return padding;
    }

    public String getText() {
        return text;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public Bitmap getBitmap() {
        return badgeBitmap;
    }

    public void setDragListener(BadgeDragListener dragListener) {
        this.dragListener = dragListener;
    }
}
