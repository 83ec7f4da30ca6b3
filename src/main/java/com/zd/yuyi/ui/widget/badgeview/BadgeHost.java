package com.zd.yuyi.ui.widget.badgeview;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewParent;

/** A view that carries a badge drawn by BGABadgeViewHelper. */
public interface BadgeHost {
    int getWidth();

    int getHeight();

    ViewParent getParent();

    boolean getGlobalVisibleRect(Rect r);

    void postInvalidate();

    /** The host view's own touch handling, for events the badge does not take. */
    boolean callSuperOnTouchEvent(MotionEvent event);
}
