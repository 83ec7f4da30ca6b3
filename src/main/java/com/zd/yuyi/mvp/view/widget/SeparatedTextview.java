package com.zd.yuyi.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A one-line row: the text sits on the left and the second text is drawn right-aligned on the
 * same baseline, inside the right padding (and left of a right compound drawable).
 */
public class SeparatedTextview extends AppCompatTextView {
    private String secondText;
    private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeparatedTextview(Context context) {
        this(context, null);
    }

    public SeparatedTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
        invalidate();
    }

    public String getSecondText() {
        return secondText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (secondText == null || secondText.length() == 0) {
            return;
        }
        secondPaint.setTextSize(getTextSize());
        secondPaint.setColor(getCurrentTextColor());
        secondPaint.setTextAlign(Paint.Align.RIGHT);
        float x = getWidth() - getCompoundPaddingRight() + getScrollX();
        canvas.drawText(secondText, x, getBaseline(), secondPaint);
    }
}
