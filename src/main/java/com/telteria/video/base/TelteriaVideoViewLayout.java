/*
 * A ViewGroup that places every visible child inside one rectangular zone, given as percentages of
 * its own size, and centres the child in that zone. onMeasure() takes the full size offered by the
 * parent and measures children with AT_MOST limits equal to the zone size. onLayout() then
 * computes the zone's origin from the offsets and centres each child using its measured size. By
 * default the zone is the whole view.
 */
package com.telteria.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TelteriaVideoViewLayout extends ViewGroup {

    /**
     * Percentages of this view's width and height; setPosition() stores them without any range
     * check.
     */
    private int offsetXPercent = 0;
    private int offsetYPercent = 0;
    private int widthPercent = 100;
    private int heightPercent = 100;

    public TelteriaVideoViewLayout(Context context) {
        super(context);
    }

    public TelteriaVideoViewLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TelteriaVideoViewLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Example: width 1080 with widthPercent 50 gives a zone 540 wide. With offsetXPercent 25
        // the zone starts at x = 270, in this view's own coordinates.
        int zoneWidth = widthPercent * width / 100;
        int zoneHeight = heightPercent * height / 100;
        int offsetX = offsetXPercent * width / 100;
        int offsetY = offsetYPercent * height / 100;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childMeasuredWidth = child.getMeasuredWidth();
                int childMeasuredHeight = child.getMeasuredHeight();
                // Example: a zone 540 wide starting at x 270, with a child measured 300 wide,
                // gives childL = 270 + (540 - 300) / 2 = 390 and childR = 690.
                int childL = offsetX + (zoneWidth - childMeasuredWidth) / 2;
                int childT = offsetY+ (zoneHeight - childMeasuredHeight) / 2;
                int childR = childL + childMeasuredWidth;
                int childB = childT + childMeasuredHeight;
                child.layout(childL,childT,childR,childB);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize() returns the spec size for AT_MOST and EXACTLY, and Integer.MAX_VALUE
        // when the spec is UNSPECIFIED.
        int width = getDefaultSize(Integer.MAX_VALUE,widthMeasureSpec);
        int height = getDefaultSize(Integer.MAX_VALUE,heightMeasureSpec);
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
        // The long cast keeps the product from overflowing: with an unbounded width of
        // Integer.MAX_VALUE, multiplying by 100 would wrap in int arithmetic.
        int zoneWidthSpec = MeasureSpec.makeMeasureSpec((int) ((long) width * widthPercent / 100), MeasureSpec.AT_MOST);
        int zoneHeightSpec = MeasureSpec.makeMeasureSpec((int) ((long) height * heightPercent / 100),MeasureSpec.AT_MOST);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(zoneWidthSpec, zoneHeightSpec);
            }
        }
    }

    /**
     * Only stores the values; they take effect on the next measure and layout pass, which this
     * method does not request.
     */
    public void setPosition(int offsetXPercent, int offsetYPercent, int widthPercent, int heightPercent) {
        this.offsetXPercent = offsetXPercent;
        this.offsetYPercent = offsetYPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

}
