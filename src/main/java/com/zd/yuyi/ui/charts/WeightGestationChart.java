/*
 * Draws a weight-gain versus gestation-week chart. It shows green axes, week labels 4 to 40 along
 * the bottom, weight labels 3 to 21 up the side, a filled reference wedge from the origin to week
 * 40, a dashed line at the wedge's upper edge, and the user's series as dots joined by a line.
 * setValues clamps each entry to 0..maxWeight, and entry i is plotted at week i + 1. toPixel maps
 * week and weight into the plot area that onDraw derives from the canvas size. A single shared
 * paint is restyled step by step, so each drawing step depends on the state the previous one left.
 */
package com.zd.yuyi.ui.charts;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zd.yuyi.util.DensityUtils;

/**
 * 体重孕周
 */
public class WeightGestationChart extends View {
    Rect textBounds = new Rect();
    /**
     * One weight per week, starting at week 1; entries of 0 are not plotted.
     */
    float[] values;

    int textColor;//文字颜色
    int seriesColor;//系列颜色
    /**
     * maxWeeks and maxWeight are the full-scale values toPixel divides by; the axis labels assume
     * 40 and 21.
     */
    int maxWeeks;//孕周
    int maxWeight;//最大体重
    Paint paint;
    PathEffect dashEffect;

    public WeightGestationChart(Context context) {
        super(context);
        init();
    }

    public WeightGestationChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeightGestationChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public WeightGestationChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    void init() {
        textColor = Color.parseColor("");
        seriesColor = Color.rgb(60, 181, 243);

        paint = new Paint();
        paint.setColor(textColor);
        paint.setStrokeWidth(1);
        paint.setTextSize(DensityUtils.spToPx(getContext(), 12));
        paint.setAntiAlias(true);

        maxWeeks = 40;
        maxWeight = 21;
        // Dash pattern of 2 px on and 4 px off, with a phase of 1.
        dashEffect = new DashPathEffect(new float[]{2, 4, 2, 4}, 1);
    }

    /**
     * Keeps the caller's array and clamps it in place, so the caller sees the clamped values; the
     * array must not be null.
     */
    public void setValues(float[] values) {
        this.values = values;
        for (int i = 0; i < this.values.length; i++) {
            if (this.values[i] > maxWeight)
                this.values[i] = maxWeight;
            if (this.values[i] < 0)
                this.values[i] = 0;
        }
    }

    void drawLabel(Canvas canvas, int x, int y, int width, int height, String label) {
        paint.getTextBounds(label, 0, label.length(), textBounds);
        canvas.drawText(label,
                x + (textBounds.width() < width ? (width - textBounds.width()) / 2 : 0),
                y + (textBounds.height() < height ? (height - textBounds.height()) / 2 : 0) + textBounds.height(),
                paint);
    }

    /**
     * Centres text horizontally on x, and vertically by placing the baseline half the text height
     * below y.
     */
    void drawCenteredText(Canvas canvas, int x, int y, String label) {
        paint.getTextBounds(label, 0, label.length(), textBounds);
        canvas.drawText(label, x - textBounds.width() / 2, y + textBounds.height() / 2, paint);
    }

    /**
     * Example: with uw 900 and uh 700, week 20 and weight 10.5 map to left + 450 and bottom − 350.
     */
    Point toPixel(float w, float g, int uw, int uh, int left, int bottom) {
        Point point = new Point();
        point.x = (int) (left + uw * w / maxWeeks);
        point.y = (int) (bottom - uh * g / maxWeight);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // padding is about a tenth of the width; the axes sit at padding from the left and bottom,
        // and the plot origin is a further half padding in.
        int padding = width / 10 + 1;
        int lineWidth = width / 160 + 1;
        int top = height / 15;
        int marginX = padding / 2;
        int marginY = padding / 2;

        // The full-scale spans leave a tenth of the free space beyond week 40 and weight 21.
        int uw = (width - padding) * 9 / 10 - marginX;
        int uh = (height - padding - top) * 9 / 10 - marginY;

        //横坐标
        paint.setStrokeWidth(lineWidth);
        paint.setColor(Color.rgb(143, 195, 32));
        canvas.drawLine(padding, height - padding, width, height - padding, paint);
        paint.setColor(textColor);
        // uw/10 per label makes label i land exactly where toPixel puts week 4i, since uw·4i/40 =
        // i·uw/10.
        float unitW = uw / 10f;
        for (int i = 1; i <= 10; i++) {
            drawCenteredText(canvas, (int) (padding + marginX + i * unitW), height - padding / 2, (i * 4) + "");
        }

        //纵坐标
        paint.setColor(Color.rgb(143, 195, 32));
        canvas.drawLine(padding, top, padding, height - padding, paint);
        paint.setColor(textColor);
        // Likewise uh/7 per label matches toPixel at weight 3i, since uh·3i/21 = i·uh/7.
        float unitH = uh / 7f;
        for (int i = 1; i <= 7; i++) {
            drawCenteredText(canvas, padding / 2, (int) (height - marginY - padding - unitH * i), (i * 3) + "");
        }

        drawCenteredText(canvas, padding, top / 2, "");
        drawCenteredText(canvas, (int) (padding * 2.3f), top / 2, "");


        //画范围区域
        Point p01 = toPixel(40, 13.5f, uw, uh, padding + marginX, height - padding - marginY);
        Point p02 = toPixel(40, 8.5f, uw, uh, padding + marginX, height - padding - marginY);


        Path path = new Path();
        path.moveTo(padding + marginX, height - padding - marginY);
        path.lineTo(p01.x, p01.y);
        path.lineTo(p02.x, p02.y);
        path.lineTo(padding + marginX, height - padding - marginY);
        path.close();
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        drawCenteredText(canvas, p01.x, p01.y - padding / 2, "");
        drawCenteredText(canvas, p02.x, p02.y + padding / 2, "");
        drawCenteredText(canvas, (int) (padding * 2.5f + marginX), p01.y - padding / 2, "");

        //上限虚线
        paint.setPathEffect(dashEffect);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawLine(padding + marginX, p01.y, p01.x, p01.y, paint);
        paint.setPathEffect(null);
        paint.setStrokeWidth(lineWidth);

        if (values != null) {
            Path p = new Path();
            paint.setColor(seriesColor);
            paint.setStyle(Paint.Style.FILL);
            // The series path starts at the origin. Zero entries are skipped, so the line joins
            // the neighbouring points directly across a gap.
            p.moveTo(padding + marginX, height - padding - marginY);
            for (int i = 0; i < values.length; i++) {
                if (values[i] > 0) {
                    Point point = toPixel(i + 1, values[i], uw, uh, padding + marginX, height - padding - marginY);
                    canvas.drawCircle(point.x, point.y, lineWidth, paint);
                    p.lineTo(point.x, point.y);
                }
            }
            // Switching to STROKE draws the collected path as a line instead of filling it.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(p, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // A white disc covers the corner where the axes meet, with a gray ring and a label drawn
        // on top.
        canvas.drawCircle(padding, height - padding, padding, paint);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(padding, height - padding, padding * 3 / 4, paint);
        paint.setTextSize(DensityUtils.spToPx(getContext(), 16));
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineWidth / 2);
        drawLabel(canvas, 0, height - 2 * padding, padding * 2, padding * 2, "");
        // Restores the 12sp text size so the next onDraw starts from the same paint state as init
        // left.
        paint.setTextSize(DensityUtils.spToPx(getContext(), 12));

    }


}
