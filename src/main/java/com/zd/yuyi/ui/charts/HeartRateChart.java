/*
 * Draws a heart-rate line chart on a white canvas: a 16-row by 10-column grid, six scale labels in
 * a left and a right column, an optional shaded band, and a curve of the stored values. Values are
 * kept in a fixed-capacity ring buffer. setValuesCount sizes the buffer and addValue fills it, or
 * setValues replaces it all at once; once the buffer is full, head marks the oldest entry. onDraw
 * paints the background, band, grid and labels first and then calls drawCurve, so the curve sits
 * on top. The labels come from setRange, which init calls with 210 and 60 while upperBound is
 * still zero.
 */
package com.zd.yuyi.ui.charts;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zd.yuyi.util.DensityUtils;

import java.util.List;

/**
 * 心率曲线图表，带网格和左右两列刻度标签
 */
public class HeartRateChart extends View {
    String[] labels;
    Paint linePaint;//画线笔
    Paint fillPaint;//颜色笔

    int gridColor;//网格颜色
    Rect textBounds = new Rect();
    /**
     * lowerBound maps to the curve's bottom edge and upperBound to its top edge; the labels step
     * down from upperBound.
     */
    int lowerBound;
    int upperBound;
    int bandColor;//区间背景颜色

    /**
     * Ring buffer storage, read from head for size entries; capacity is the slot count, and
     * drawCurve also uses it for the horizontal spacing.
     */
    float[] values;
    int size;//值数量
    int capacity;//容量
    /**
     * Index of the oldest value; it stays 0 until the buffer fills, then advances with each
     * overwrite.
     */
    int head;

    public HeartRateChart(Context context) {
        super(context);
        init();
    }

    public HeartRateChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeartRateChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public HeartRateChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    void init() {
        gridColor = Color.parseColor("");
        bandColor = Color.parseColor("");

        linePaint = new Paint();
        linePaint.setColor(gridColor);
        linePaint.setStrokeWidth(1);
        linePaint.setTextSize(DensityUtils.spToPx(getContext(), 12));
        linePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        if (upperBound == 0) {
            setRange(210, 60);
        }

    }


    void setRange(int upper, int lower) {
        upperBound = upper;
        lowerBound = lower;
        // Integer division: for 210 and 60 the step is 150 / 5 = 30, giving labels 210, 180, 150,
        // 120, 90, 60. A range not divisible by 5 truncates, so the last label lands above lower.
        int step = (upper - lower) / 5;
        labels = new String[6];
        for (int i = 0; i < 6; i++)
            labels[i] = (upper - i * step) + "";
    }

    // 环形缓冲：写满后覆盖最旧的值
    void addValue(float value) {
        // When full, overwrite the oldest slot and advance head with wrap-around. With capacity 3
        // holding [1,2,3] and head 0, adding 4 gives [4,2,3] with head 1, so reading from head
        // yields 2, 3, 4.
        if (size == capacity) {
            values[head] = value;
            head = (head + 1) % values.length;
        } else {
            values[size++] = value;
        }
    }

    /**
     * Discards all previous values; afterwards addValue appends from slot 0.
     */
    void setValuesCount(int count) {
        this.capacity = count;
        this.size = 0;
        this.head = 0;
        values = new float[count];
    }

    /**
     * Copies the list and marks the buffer as full (capacity = size, head = 0), so the next
     * addValue overwrites index 0, the oldest of the copied values.
     */
    void setValues(List<Float> values) {
        this.values = new float[values.size()];
        int i = 0;
        for (float v : values) {
            this.values[i] = v;
            i++;
        }
        this.size = values.size();
        this.capacity = this.size;
        this.head = 0;
    }

    /**
     * Clears the cell with fillPaint and then centres the text in it. Text wider or taller than
     * the cell is aligned to the left or top edge. The bounds height is added because drawText
     * positions text by its baseline.
     */
    void drawLabel(Canvas canvas, int x, int y, int width, int height, String label) {
        canvas.drawRect(x, y, x + width, y + height, fillPaint);
        linePaint.getTextBounds(label, 0, label.length(), textBounds);
        canvas.drawText(label,
                x + (textBounds.width() < width ? (width - textBounds.width()) / 2 : 0),
                y + (textBounds.height() < height ? (height - textBounds.height()) / 2 : 0) + textBounds.height(),
                linePaint);
    }


    void drawCurve(Canvas canvas) {
        if (values == null || size == 0) return;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        linePaint.setColor(Color.BLUE);
        // Line thickness grows with the view width, for example 400 px wide gives 400/200 + 1 = 3.
        linePaint.setStrokeWidth(width / 200 + 1);
        // The plot spans from 15% of the width to 95% horizontally, and is inset half a grid row
        // at the top and bottom.
        int left = width * 3 / 10 / 2;
        int right = width - width / 10 / 2;
        int top = height / 16 / 2;
        int bottom = height - height / 16 / 2;
        // Spacing is based on capacity, not size, so a partly filled buffer draws from the left
        // edge at its final spacing.
        int step = (right - left) / capacity;
        int lastY = 0;//开始时为无效值 如果前点无效 则无法连线
        int lastX = 0;
        boolean lastPointValid = false;
        for (int i = 0; i < size; i++) {
            int x = left + step * i;
            // Reads oldest to newest by starting at head and wrapping.
            float v = values[(head + i) % capacity];
            // Values of zero or below are gaps; the next valid point starts a new segment instead
            // of joining across the gap.
            if (v > 0) {//有效
                // A value equal to upperBound maps to top and one equal to lowerBound maps to
                // bottom. With top 50, bottom 1550 and range 210–60, v = 135 gives 50 +
                // 1500·75/150 = 800.
                int y = top + (int) ((bottom - top) * (upperBound - v) / (upperBound - lowerBound));
                if (lastPointValid) {
                    canvas.drawLine(lastX, lastY, x, y, linePaint);
                } else {
                    lastPointValid = true;
                }
                lastY = y;
                lastX = x;
            } else {//无效
                lastPointValid = false;
            }
        }
        // Restores the grid stroke and colour, because onDraw reuses linePaint for the next
        // frame's grid and labels.
        linePaint.setStrokeWidth(1);
        linePaint.setColor(gridColor);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Grid line width scales with the view width; major lines are twice as thick.
        int gridWidth = width / (10 * 30) + 1;
        int boldWidth = gridWidth * 2;

        int top = height / 16 / 2;

        // The band spans rows 5 to 9 and is drawn only for the default range whose upper bound is
        // 210.
        if (210 == upperBound) {
            int fillColor = fillPaint.getColor();
            fillPaint.setColor(bandColor);
            canvas.drawRect(0, height * 5 / 16 + top, width, height * 9 / 16 + top, fillPaint);
            fillPaint.setColor(fillColor);
        }

        for (int i = 0; i < 16; i++) {
            int y = i * height / 16 + top;
            // Every third row is bold; these rows line up with the label rows drawn at i * 3
            // below.
            if (i % 3 == 0) {
                linePaint.setStrokeWidth(boldWidth);
            } else {
                linePaint.setStrokeWidth(gridWidth);
            }
            canvas.drawLine(0, y, width, y, linePaint);
        }
        linePaint.setStrokeWidth(gridWidth);
        int left = width / 10 / 2;
        for (int i = 0; i < 10; i++) {
            int x = i * width / 10 + left;
            canvas.drawLine(x, top, x, height - top, linePaint);
        }
        int labelX = width / 10;
        int labelWidth = width / 10;
        int labelHeight = height / 16;

        for (int i = 0; i < 6; i++) {
            // Labels go at rows 0, 3, … 15, one per bold line, with the left column at one tenth
            // of the width.
            drawLabel(canvas, labelX, i * 3 * labelHeight, labelWidth, labelHeight, labels[i]);
        }

        for (int i = 0; i < 6; i++) {
            // The right column is seven label widths further right, at eight tenths of the width.
            drawLabel(canvas, labelX + 7 * labelWidth, i * 3 * labelHeight, labelWidth, labelHeight, labels[i]);
        }
        drawCurve(canvas);
    }

}
