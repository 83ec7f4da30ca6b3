/*
 * Closes an activity when its content is swiped sideways from an enabled edge. attachToActivity
 * must run first: it moves the decor view's first child into this layout, and only that child is
 * dragged. Touches go to the drag helper, which captures the content only through an edge drag.
 * The callback keeps the content within one width, settles it on release, and finishes the
 * activity once it is a full width out.
 */
package com.zd.yuyi.ui.widget.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Wraps an activity's content: dragging it from a tracked edge past a third of the width closes the activity. */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private int edges = EDGE_LEFT;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edges);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        edges = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** Moves the activity's decor content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        // Until this runs, content is null, so edge drags capture nothing.
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps requesting frames while a release settle is still moving the content.
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }

    private class DragCallback extends ViewDragHelper.Callback {
        private int trackingEdge;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Touching the content directly never captures it; capture happens only in
            // onEdgeDragStarted.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            trackingEdge = edgeFlags;
            if (content != null) dragHelper.captureChildView(content, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // A left-edge drag moves only between 0 and the width, any other edge between minus
            // the width and 0; with width 1080, a left-edge drag to -50 is held at 0.
            if ((trackingEdge & EDGE_LEFT) != 0) return Math.max(0, Math.min(left, child.getWidth()));
            return Math.min(0, Math.max(left, -child.getWidth()));
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int width = child.getWidth();
            // More than a third of the width closes, whatever the velocity: with width 900, left
            // 301 settles to 900 while left 300 returns to 0.
            boolean close = Math.abs(child.getLeft()) > width / 3;
            int target = !close ? 0 : (child.getLeft() > 0 ? width : -width);
            dragHelper.settleCapturedViewAt(target, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            // A closing settle reaches a full width; the isFinishing check stops later position
            // changes from calling finish again.
            if (activity != null && Math.abs(left) >= child.getWidth() && !activity.isFinishing()) {
                activity.finish();
                // No exit animation, as the content has already slid away.
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
