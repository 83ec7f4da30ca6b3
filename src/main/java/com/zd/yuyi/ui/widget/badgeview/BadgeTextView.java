/*
 * A TextView whose badge, placed at the right centre, is drawn and touched through a
 * BGABadgeViewHelper. onTouchEvent gives every event to the helper, and callSuperOnTouchEvent is
 * the path back to TextView's own handling. showBadge and hideBadge pass straight to the helper.
 */
package com.zd.yuyi.ui.widget.badgeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/** A text (a tab's title) with a badge at its right. */
public class BadgeTextView extends TextView implements BadgeHost {
    private BGABadgeViewHelper badgeViewHelper;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the platform TextView look when the view is inflated from a
        // layout.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper is created after super, so it gets a fully built host view.
        badgeViewHelper = new BGABadgeViewHelper(this, context, attrs, BGABadgeViewHelper.BadgeGravity.RightCenter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the plain TextView path, this return value comes from the helper.
        return badgeViewHelper.handleTouchEvent(event);
    }

    @Override
    public boolean callSuperOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn before the badge, so the badge covers it where they overlap.
        super.onDraw(canvas);
        badgeViewHelper.drawBadge(canvas);
    }

    /** Shows the picture as the badge. */
    public void showBadge(Bitmap bitmap) {
        badgeViewHelper.showBitmap(bitmap);
    }

    public void hideBadge() {
        badgeViewHelper.hide();
    }
}
