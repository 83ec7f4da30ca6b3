package com.zd.yuyi.ui.widget.badgeview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows a finger that drags a badge (screen coordinates): let go farther than the dismiss
 * distance from where the badge sat, the badge is dismissed; nearer, it goes back.
 */
class BadgeDragHelper {
    private final BGABadgeViewHelper badgeViewHelper;
    /** How far (px) the badge must be pulled to go away. */
    private final int dismissDistance;
    private float startX;
    private float startY;
    private float dragX;
    private float dragY;

    BadgeDragHelper(Context context, BGABadgeViewHelper badgeViewHelper) {
        this.badgeViewHelper = badgeViewHelper;
        this.dismissDistance = DensityUtil.dpToPx(context, 60.0F);
    }

    void setBadgeCenter(float x, float y) {
        startX = x;
        startY = y;
        dragX = x;
        dragY = y;
    }

    void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragX = event.getRawX();
                dragY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                dragX = event.getRawX();
                dragY = event.getRawY();
                if (Math.hypot(dragX - startX, dragY - startY) > dismissDistance) {
                    badgeViewHelper.dismiss();
                } else {
                    badgeViewHelper.invalidateBadge();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                badgeViewHelper.invalidateBadge();
                break;
        }
    }
}
