/*
 * A CircleImageView that hands its touches and drawing to a BGABadgeViewHelper, which puts the
 * badge at the top right. Each touch goes to the helper, which can send it back to the view's own
 * handling through callSuperOnTouchEvent.
 */
package com.zd.yuyi.ui.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zd.yuyi.ui.widget.CircleImageView;

/** A person's round picture with a badge at its top right. */
public class BadgeCircleImageView extends CircleImageView implements BadgeHost {
    private BGABadgeViewHelper badgeViewHelper;

    public BadgeCircleImageView(Context context) {
        this(context, null);
    }

    public BadgeCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgeViewHelper = new BGABadgeViewHelper(this, context, attrs, BGABadgeViewHelper.BadgeGravity.RightTop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper decides whether the badge or the image handles the event.
        return badgeViewHelper.handleTouchEvent(event);
    }

    @Override
    public boolean callSuperOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The picture is drawn first so the badge lands on top of it.
        super.onDraw(canvas);
        badgeViewHelper.drawBadge(canvas);
    }

    public void hideBadge() {
        badgeViewHelper.hide();
    }
}
