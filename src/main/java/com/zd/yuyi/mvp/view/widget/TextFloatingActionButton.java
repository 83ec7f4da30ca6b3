/*
 * Shows a short label drawn over the normal FloatingActionButton. The constructor reads
 * android:text from the layout attributes, either as a string resource or as a literal. onDraw
 * paints the label in white at 12sp, centred in both directions, after the button itself has been
 * drawn. setText replaces the label and redraws.
 */
package com.zd.yuyi.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A FloatingActionButton that shows a short text (android:text in the layout) centred on the
 * button instead of, or on top of, its icon.
 */
public class TextFloatingActionButton extends FloatingActionButton {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextFloatingActionButton(Context context) {
        this(context, null);
    }

    public TextFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Returns the default 0 when the attribute is not a resource reference, so the literal
            // value is read instead. That value is null when the attribute is absent, and then
            // nothing is drawn.
            int resId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            text = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(ANDROID_NS, "text");
        }
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent plus descent centres the glyph box
            // vertically. Example: ascent -30 and descent 8 give a baseline at height/2 + 11.
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
    }
}
