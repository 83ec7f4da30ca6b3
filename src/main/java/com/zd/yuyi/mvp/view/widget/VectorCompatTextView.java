package com.zd.yuyi.mvp.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose compound drawables may be vector drawables on every API level. Each
 * setCompatDrawable* call replaces that side's drawable and keeps the other sides.
 */
public class VectorCompatTextView extends AppCompatTextView {

    public VectorCompatTextView(Context context) {
        super(context);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCompatDrawableLeft(int resId) {
        setCompatDrawable(0, resId);
    }

    public void setCompatDrawableTop(int resId) {
        setCompatDrawable(1, resId);
    }

    public void setCompatDrawableRight(int resId) {
        setCompatDrawable(2, resId);
    }

    public void setCompatDrawableBottom(int resId) {
        setCompatDrawable(3, resId);
    }

    // side: 0 left, 1 top, 2 right, 3 bottom; resId 0 clears that side
    private void setCompatDrawable(int side, int resId) {
        Drawable[] drawables = getCompoundDrawables();
        drawables[side] = resId == 0 ? null : AppCompatResources.getDrawable(getContext(), resId);
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
