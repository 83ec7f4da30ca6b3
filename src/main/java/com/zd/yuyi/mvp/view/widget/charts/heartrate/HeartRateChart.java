/*
 * Custom view that draws a heart-rate strip: a grid of 16 horizontal and 10 vertical lines, two
 * columns of six value labels and the samples as a broken polyline. Samples live in a circular
 * buffer that setValuesCount or setValues sizes, addValue fills and drawValues reads from
 * mValuesOffset onward. The setters do not redraw; callers invalidate afterwards.
 */
package com.zd.yuyi.mvp.view.widget.charts.heartrate;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.zd.yuyi.app.util.AppUtils;

import java.util.List;

public class HeartRateChart extends View {
    String[] mLabels;
    int mValuesMax;//数组最大值
    int mValuesCount;//实际数组元素个数
    int mValuesOffset;//顺序存储循环队列头部元素元素索引
    float[] mValues;
    /**
     * mValueMax of 210 also switches on the shaded band in onDraw.
     */
    int mValueMax;
    int mValueMin;
    int mThemeColor;
    int mWarningColor;
    Paint mPaint;
    Paint mFillPaint;
    Rect mTextRect = new Rect();

    public HeartRateChart(Context context) {
        super(context);
        init();
    }

    public HeartRateChart(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeartRateChart(Context context,
                          AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeartRateChart(Context context,
                          AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Until full, values fill the next free slot; once full, the oldest at mValuesOffset is
     * overwritten and the offset moves on. Capacity 3 after adding 1, 2, 3, 4 holds 4, 2, 3 with
     * offset 1, read as 2, 3, 4. Needs a buffer from setValuesCount or setValues first.
     */
    public void addValue(float v) {
        if (mValuesCount == mValuesMax) {
            mValues[mValuesOffset] = v;
            mValuesOffset = (mValuesOffset + 1) % mValues.length;
        } else {
            mValues[mValuesCount++] = v;
        }
    }

    /**
     * drawText takes a baseline, so the text height is added to the centred top.
     */
    public void drawLabel(Canvas canvas, int x, int y, int width, int height, String text) {
        canvas.drawRect(x, y, x + width, y + height, mFillPaint);

        mPaint.getTextBounds(text, 0, text.length(), mTextRect);
        int textX = 0;
        int textY = 0;
        if (mTextRect.width() < width) {
            textX = (width - mTextRect.width()) / 2;
        }
        if (mTextRect.height() < height) {
            textY = (height - mTextRect.height()) / 2;
        }

        int originColor = mPaint.getColor();
        mPaint.setColor(Color.parseColor("#4990E2"));
        canvas.drawText(text, x + textX, y + textY + mTextRect.height(), mPaint);
        mPaint.setColor(originColor);
    }

    public void drawValues(Canvas canvas) {
        if (mValues == null || mValuesCount == 0) return;

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(width / 200 + 1);
        int xOffset = width * 3 / 10 / 2;
        int right = width - width / 10 / 2;
        int topOffset = height / 16 / 2;
        int bottom = height - topOffset;
        // Plot spans 15% of the width to 5% from the right: width 1000 gives 150 to 950, so 200
        // slots get 4 px each.
        int xDistance = (right - xOffset) / mValuesMax;

        int lastX = 0;
        int lastY = 0;
        boolean resetBefore = false;
        for (int i = 0; i < mValuesCount; i++) {
            int startX = xDistance * i + xOffset;
            float value = mValues[(mValuesOffset + i) % mValuesMax];
            // Zero or below counts as no reading: the line breaks, and the next positive value
            // starts a new segment without joining the last.
            if (value > 0) {
                // mValueMax maps to topOffset and mValueMin to bottom: on 210/60 with height 1600
                // (topOffset 50, bottom 1550), 150 gives 1500*60/150+50 = 650.
                int y = (int)(((bottom - topOffset) * (mValueMax - value) /
                        (mValueMax - mValueMin))) + topOffset;

                if (resetBefore) {
                    canvas.drawLine(lastX, lastY, startX, y, mPaint);
                } else {
                    resetBefore = true;
                }
                lastX = startX;
                lastY = y;
            } else {
                resetBefore = false;
            }

        }

        // Restores the shared paint for the next frame's grid and labels.
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mThemeColor);
    }

    public void init() {
        mThemeColor = Color.WHITE;
        mWarningColor = Color.parseColor("#A7CFF5");
        mPaint = new Paint();
        mPaint.setColor(mThemeColor);
        mPaint.setStrokeWidth(1);
        mPaint.setTextSize(AppUtils.spToPx(getContext(), 12));
        mPaint.setAntiAlias(true);
        mFillPaint = new Paint();
        mFillPaint.setColor(Color.TRANSPARENT);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setAntiAlias(true);

        // Ensures mLabels exists before the first draw.
        if (mValueMax == 0) setScale(210, 60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.parseColor("#D7EFFE"));

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        int thinThickness = width / 300 + 1;
        int thickThickness = thinThickness * 2;
        int topOffset = height / 16 / 2;

        if (210 == mValueMax) {
            int originColor = mFillPaint.getColor();
            mFillPaint.setColor(mWarningColor);
            canvas.drawRect(0, 0 + topOffset + (height * 5 / 16),
                    width, 0 + topOffset + (height * 9 / 16), mFillPaint);
            mFillPaint.setColor(originColor);
        }

        for (int j = 0; j < 16; j++) {
            // Lines j = 0, 3, ..., 15 are thick, six in all, one for each label.
            if (j % 3 == 0) {
                mPaint.setStrokeWidth(thickThickness);
            } else {
                mPaint.setStrokeWidth(thinThickness);
            }
            float startY = 0 + topOffset + (j * height / 16);
            canvas.drawLine(0, startY, width, startY, mPaint);
        }

        mPaint.setStrokeWidth(thinThickness);
        int xOffset = width/10/2;
        for (int k = 0; k < 10; k++) {
            float startX = 0 + xOffset + (k * width / 10);
            canvas.drawLine(startX, topOffset, startX, height - topOffset, mPaint);
        }

        int labelWidth = width / 10;
        int labelHeight = height / 16;
        // Each label is one row tall and starts three rows after the previous; topOffset is half a
        // row, so its centre sits on a thick line.
        int dy = 3 * labelHeight;
        for (int m = 0; m < 6; m++) {
            drawLabel(canvas, labelWidth, 0 + m * dy,
                    labelWidth, labelHeight, mLabels[m]);
        }

        int labelStart = labelWidth + labelWidth * 7;
        for (int m = 0; m < 6; m++) {
            drawLabel(canvas, labelStart, 0 + m * dy,
                    labelWidth, labelHeight, mLabels[m]);
        }

        drawValues(canvas);
    }

    /**
     * Six labels step down from max by (max - min) / 5: 210/60 gives 210, 180, ..., 60.
     */
    public void setScale(int max, int min) {
        mValueMax = max;
        mValueMin = min;
        int step = (max - min) / 5;
        mLabels = new String[6];
        for (int i = 0; i < 6; i++) {
            mLabels[i] = "" + (max - i * step);
        }
    }

    public void setValues(List<Integer> values) {
        mValues = new float[values.size()];
        int i = 0;
        for (Integer value : values) {
            mValues[i++] = value;
        }
        mValuesCount = values.size();
        // Count equals capacity, so the next addValue overwrites the oldest value.
        mValuesMax = mValuesCount;
        mValuesOffset = 0;
    }

    public void setValuesCount(int count) {
        mValuesCount = 0;
        mValuesMax = count;
        mValuesOffset = 0;
        mValues = new float[mValuesMax];
    }
}
