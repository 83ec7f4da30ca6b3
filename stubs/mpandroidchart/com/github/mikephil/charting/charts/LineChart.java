// Stand-in for MPAndroidChart 2.x: com.github.mikephil.charting.charts.LineChart (draws axes, limit lines and line series of its LineData in onDraw; no touch handling).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private boolean mDrawGridBackground = true;
    private boolean mHighlightEnabled = true;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    /** Call after the data changed; the stand-in recomputes everything while drawing. */
    public void notifyDataSetChanged() {
        // Unlike MPAndroidChart, where this recomputes ranges and offsets but the caller must
        // still call invalidate(), the stub only invalidates, so setData and each notify cause a
        // redraw by themselves.
        invalidate();
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getYValCount() <= 0;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    /**
     * The flag is only stored, as are the drag, scale, pinch-zoom and highlight flags; nothing
     * here reacts to touch, whereas MPAndroidChart drags, zooms and highlights values on touch.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private float yMin() {
        float min = mAxisLeft.getAxisMinValue();
        if (!Float.isNaN(min)) {
            return min;
        }
        float dataMin = mData.getYMin();
        return mAxisLeft.isStartAtZeroEnabled() && dataMin >= 0 ? 0f : dataMin;
    }

    /**
     * The top is the data maximum itself, or the minimum plus 1 for flat data; MPAndroidChart adds
     * extra space above the maximum, 10 percent of the range by default, so here the highest point
     * touches the plot's top edge.
     */
    private float yMax(float min) {
        float max = mAxisLeft.getAxisMaxValue();
        if (Float.isNaN(max)) {
            max = mData.getYMax();
        }
        return max > min ? max : min + 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setPathEffect(null);
        if (mData == null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(dp(12f));
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            if (mNoDataTextDescription != null && mNoDataTextDescription.length() > 0) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(16f), mPaint);
            }
            return;
        }
        float left = getPaddingLeft() + dp(mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? 32f : 12f);
        // The right axis only widens the right margin when enabled; the stub draws no right axis
        // line, grid or labels, unlike MPAndroidChart, which draws them.
        float right = getWidth() - getPaddingRight() - dp(mAxisRight.isEnabled() ? 32f : 12f);
        float top = getPaddingTop() + dp(12f);
        float bottom = getHeight() - getPaddingBottom() - dp(mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? 20f : 8f);
        if (right <= left || bottom <= top) {
            return;
        }
        float min = yMin();
        float max = yMax(min);
        int xCount = Math.max(mData.getXValCount(), 1);
        float xStep = xCount > 1 ? (right - left) / (xCount - 1) : 0f;

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas, left, right, top, bottom, min, max);
        }
        for (LineDataSet set : mData.getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(canvas, set, left, xStep, top, bottom, min, max);
            }
        }
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas, left, right, top, bottom, min, max);
        }
        drawXAxis(canvas, left, right, top, bottom, xStep);
        drawYAxis(canvas, left, top, bottom, min, max);

        if (mDescription.length() > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(9f));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(4f), getHeight() - getPaddingBottom() - dp(4f), mPaint);
        }
    }

    private float yPixel(float value, float top, float bottom, float min, float max) {
        return bottom - (value - min) / (max - min) * (bottom - top);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float left, float xStep, float top, float bottom, float min, float max) {
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) {
            return;
        }
        mPath.reset();
        float firstX = 0f;
        float lastX = 0f;
        float prevX = 0f;
        float prevY = 0f;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = left + e.getXIndex() * xStep;
            float y = yPixel(e.getVal(), top, bottom, min, max);
            if (i == 0) {
                mPath.moveTo(x, y);
                firstX = x;
            } else if (set.isDrawCubicEnabled()) {
                // Both control points sit halfway between the two points, at the previous and the
                // current height; MPAndroidChart shapes cubic lines from neighbouring points and
                // the data set's cubic intensity, so the curves differ.
                float cx = (prevX + x) / 2f;
                mPath.cubicTo(cx, prevY, cx, y, x, y);
            } else {
                mPath.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
            lastX = x;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(mPath);
            fill.lineTo(lastX, bottom);
            fill.lineTo(firstX, bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(mPath, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = left + e.getXIndex() * xStep;
            float y = yPixel(e.getVal(), top, bottom, min, max);
            if (set.isDrawCirclesEnabled()) {
                float radius = dp(set.getCircleRadius());
                mPaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, radius / 2f, mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(dp(set.getValueTextSize()));
                // The value is printed with String.valueOf, so 12.5 shows as 12.5 and 3 as 3.0;
                // MPAndroidChart formats it through the data set's value formatter instead.
                canvas.drawText(String.valueOf(e.getVal()), x, y - dp(set.getCircleRadius() + 3f), mPaint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, float left, float right, float top, float bottom, float min, float max) {
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float y = yPixel(l.getLimit(), top, bottom, min, max);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(l.getLineColor());
            mPaint.setStrokeWidth(dp(l.getLineWidth()));
            mPaint.setPathEffect(l.getDashPathEffect());
            mPath.reset();
            mPath.moveTo(left, y);
            mPath.lineTo(right, y);
            canvas.drawPath(mPath, mPaint);
            mPaint.setPathEffect(null);
            String label = l.getLabel();
            if (label != null && label.length() > 0) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(l.getTextColor());
                mPaint.setTextSize(dp(l.getTextSize()));
                LimitLine.LimitLabelPosition pos = l.getLabelPosition();
                boolean isRight = pos == LimitLine.LimitLabelPosition.RIGHT_TOP || pos == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                boolean isTop = pos == LimitLine.LimitLabelPosition.RIGHT_TOP || pos == LimitLine.LimitLabelPosition.LEFT_TOP;
                mPaint.setTextAlign(isRight ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float ty = isTop ? y - dp(3f) : y + dp(l.getTextSize()) + dp(1f);
                canvas.drawText(label, isRight ? right - dp(2f) : left + dp(2f), ty, mPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, float left, float right, float top, float bottom, float xStep) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        // BOTH_SIDED and BOTTOM_INSIDE draw only at the bottom, and the inside positions still put
        // labels outside the plot; MPAndroidChart draws BOTH_SIDED labels on both edges and inside
        // labels within the plot.
        boolean atTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float y = atTop ? top : bottom;
        List<String> labels = mData.getXVals();
        if (mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(mXAxis.getGridColor());
            for (int i = 0; i < labels.size(); i++) {
                canvas.drawLine(left + i * xStep, top, left + i * xStep, bottom, mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(left, y, right, y, mPaint);
        }
        if (mXAxis.isDrawLabelsEnabled() && !labels.isEmpty()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            int modulus;
            if (mXAxis.isAxisModulusCustom()) {
                modulus = mXAxis.getLabelsToSkip() + 1;
            } else {
                float widest = 0f;
                for (String s : labels) {
                    widest = Math.max(widest, mPaint.measureText(s));
                }
                float space = widest + dp(4f);
                modulus = xStep > 0 ? Math.max(1, (int) Math.ceil(space / xStep)) : 1;
            }
            float ty = atTop ? y - dp(4f) : y + dp(mXAxis.getTextSize()) + dp(4f);
            for (int i = 0; i < labels.size(); i += modulus) {
                canvas.drawText(labels.get(i), left + i * xStep, ty, mPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, float left, float top, float bottom, float min, float max) {
        if (!mAxisLeft.isEnabled()) {
            return;
        }
        // Always six values spaced evenly from min to max, each rounded to one decimal, so 0 to 7
        // gives 0.0, 1.4, 2.8, 4.2, 5.6 and 7.0; MPAndroidChart uses the axis label count and
        // rounds the step.
        int count = 6;
        for (int i = 0; i < count; i++) {
            float value = min + (max - min) * i / (count - 1);
            float y = yPixel(value, top, bottom, min, max);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1f));
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(left, y, getWidth() - getPaddingRight(), y, mPaint);
            }
            if (mAxisLeft.isDrawLabelsEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mAxisLeft.getTextColor());
                mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(String.valueOf(Math.round(value * 10f) / 10f), left - dp(4f), y + dp(4f), mPaint);
            }
        }
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, mPaint);
        }
    }
}
