/*
 * Clears the field when a touch is released over the end compound drawable; all other touches go
 * to the normal EditText handling.
 */
package com.zd.yuyi.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** An EditText whose end drawable, when the layout gives one, clears the text on a tap. */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, and without one, clearing is off.
        Drawable clear = getCompoundDrawables()[2];
        // A release right of width minus total right padding lands on the drawable: with width 300
        // and padding 48, x must exceed 252.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            // Returning true consumes the release so the normal handling does not act on it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
