/*
 * Plots heart-rate values as a red line over a grid that is drawn once into a bitmap. Values come
 * in three ways: initWithValues loads a whole list, play adds one list value per timer tick, and
 * start adds averaged rates from a NewHeartRateRecorder created by prepare. Each path writes into
 * mValues, which acts as a ring buffer described by mValuesCount, mValuesOffset and mValuesMax,
 * and then calls invalidate. onDraw stores the canvas in mCanvas; the first pass builds the grid
 * bitmap, and later passes repaint that bitmap and redraw the line. The vertical scale defaults to
 * 210 down to 60, with six labels.
 */
package com.zd.yuyi.mvp.view.widget.charts.heartrate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.repository.net.Result;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewHeartRateChart extends View {

    /**
     * Holds the grid, band and labels, drawn once by drawBackground at the size of the first
     * onDraw canvas and then copied under the line on each later draw.
     */
    private Bitmap mBackground;
    /**
     * Canvas from the latest onDraw; draw and drawBackground return early while it is null.
     */
    private Canvas mCanvas;
    /** 胎心率数据 */
    int[] mValues;
    /** 胎心率数据个数 */
    int mValuesCount;
    /** 胎心率数据起始索引 */
    int mValuesOffset;
    /** 胎心率最大值 */
    private int mValueMax;
    /** 胎心率最小值 */
    private int mValueMin;
    /** 字体颜色 */
    private int mTextColor = Color.parseColor("#4990E2");
    /** 背景颜色 */
    private int mPrimaryBackgroundColor = Color.parseColor("#D7EFFE");
    /** 区间颜色 */
    private int mAccentBackgroundColor = Color.parseColor("#A7CFF5");
    /** 网格上的数值标签 */
    private String[] mLabels;
    /** 数值标签显示区域大小 */
    private Rect mTextRect = new Rect();

    private Paint mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint mLinePaint;
    private Paint mFillPaint;
    private Paint mTextPaint;

    private NewHeartRateRecorder mHeartRateRecorder;

    /**
     * Ring capacity, and also the number of horizontal slots drawValues spreads the line over;
     * play resets it to 50 and addValues sets it to the list size.
     */
    int mValuesMax = 50;

    /**
     * Set after the first onDraw so the grid bitmap is built once; this class never clears it, so
     * the bitmap keeps the size of the first canvas.
     */
    private boolean isDrawedBackground = false;

    /**
     * Passed on to drawValues; initWithValues and play set it true, and start sets it false.
     */
    private boolean isPlay = false;

    /**
     * All three constructors set up the same four paints, allocate a 50-slot buffer and call init.
     */
    public NewHeartRateChart(Context context) {
        super(context);
        //统一设置画笔的属性，比如消除锯齿
        mDataPaint.setStyle(Paint.Style.STROKE);
        mDataPaint.setColor(Color.RED);
        /** 连线宽度 */
        mDataPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        /** 连线转角 */
        mDataPaint.setStrokeJoin(Paint.Join.ROUND);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        /** 网格的颜色 */
        mLinePaint.setColor(Color.WHITE);

        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setColor(mAccentBackgroundColor);
        mFillPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setTextSize(AppUtils.spToPx(getContext(), 12));
        mValues = new int[mValuesMax];
        // mValueMax is still 0 at this point, so init applies the default 210–60 scale.
        init(context);
    }

    public NewHeartRateChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        //统一设置画笔的属性，比如消除锯齿
        mDataPaint.setStyle(Paint.Style.STROKE);
        mDataPaint.setColor(Color.RED);
        /** 连线宽度 */
        mDataPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        /** 连线转角 */
        mDataPaint.setStrokeJoin(Paint.Join.ROUND);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        /** 网格的颜色 */
        mLinePaint.setColor(Color.WHITE);

        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setColor(mAccentBackgroundColor);
        mFillPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setTextSize(AppUtils.spToPx(getContext(), 12));
        mValues = new int[mValuesMax];
        init(context);
    }

    public NewHeartRateChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //统一设置画笔的属性，比如消除锯齿
        mDataPaint.setStyle(Paint.Style.STROKE);
        mDataPaint.setColor(Color.RED);
        /** 连线宽度 */
        mDataPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        /** 连线转角 */
        mDataPaint.setStrokeJoin(Paint.Join.ROUND);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        /** 网格的颜色 */
        mLinePaint.setColor(Color.WHITE);

        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setColor(mAccentBackgroundColor);
        mFillPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setTextSize(AppUtils.spToPx(getContext(), 12));
        mValues = new int[mValuesMax];
        init(context);
    }

    /**
     * Appends until the count reaches mValuesMax, then overwrites the oldest slot and advances
     * mValuesOffset, so the offset always points at the oldest sample; with capacity 50, the 51st
     * value goes to slot 0, the offset becomes 1, and reading from slot 1 onward gives values 2 to
     * 51 in order.
     */
    private void addValue(int value) {
        if (mValuesCount >= mValuesMax) {
            mValues[mValuesOffset] = value;
            mValuesOffset = (mValuesOffset + 1) % mValues.length;
        } else {
            mValues[mValuesCount++] = value;
        }
    }

    /**
     * Replaces the buffer with a copy of the list and marks it exactly full, so capacity equals
     * the list length and the whole list fills the width; an empty list leaves the count at 0 and
     * nothing is drawn.
     */
    private void addValues(List<Integer> values) {
        mValues = new int[values.size()];
        int index = 0;
        for (int value : values) {
            mValues[index] = value;
            ++index;
        }
        mValuesMax = mValuesCount = values.size();
        mValuesOffset = 0;
    }

    private void draw(boolean isPlay) {
        if (mCanvas == null) {
            return;
        }
        if (mBackground != null) {
            mCanvas.drawBitmap(mBackground, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
        }
        Log.e("data", "draw: ");
        drawValues(mCanvas, isPlay);
    }

    /**
     * The height is cut into 16 rows and each line is shifted down by half a row; for a height of
     * 800, rows are 50 px tall and the lines sit at 25, 75, …, 775. For a width of 1080, thin
     * lines are 1080/300+1 = 4 px and every third line (i = 0, 3, …, 15) is 8 px.
     */
    private void drawBackground() {
        if (mCanvas == null) {
            return;
        }
        mBackground = Bitmap.createBitmap(mCanvas.getWidth(), mCanvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBackground);
        canvas.drawColor(mPrimaryBackgroundColor);
        int width = mCanvas.getWidth();
        int height = mCanvas.getHeight();
        int lineWith = width / 300 + 1;
        int topWith = lineWith * 2;
        int lattice = height / 16;
        int _y = lattice / 2;
        if (210 == mValueMax) {
            canvas.drawRect(0, height * 5 / 16 + _y, width, height * 9 / 16 + _y, mFillPaint);
        }
        // 横线
        for (int i = 0; i < 16; i++) {
            if (i % 3 == 0) {
                mLinePaint.setStrokeWidth(topWith);
            } else {
                mLinePaint.setStrokeWidth(lineWith);
            }
            canvas.drawLine(0, i * height / 16 + _y, width, i * height / 16 + _y, mLinePaint);
        }
        mLinePaint.setStrokeWidth(lineWith);
        // Vertical lines sit at the centre of each tenth of the width and span from the top grid
        // line to the bottom one.
        int i_x = width / 10;
        int _x = i_x / 2;
        // 竖线
        for (int i = 0; i < 10; i++) {
            canvas.drawLine(i * width / 10 + _x, _y, i * width / 10 + _x, height - _y, mLinePaint);
        }
        // 左边数字
        for (int i = 0; i < 6; i++) {
            drawLabel(canvas, i_x, 0 + i * lattice * 3, i_x, lattice, mLabels[i]);
        }
        // 右边数字
        int right_x = i_x + i_x * 7;
        for (int i = 0; i < 6; i++) {
            drawLabel(canvas, right_x, 0 + i * lattice * 3, i_x, lattice, mLabels[i]);
        }
        // Copies the finished bitmap onto the view's canvas for this first pass.
        mCanvas.drawBitmap(mBackground, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
    }

    /**
     * Centres the text in the box when it fits, otherwise aligns it to the box's left or top edge;
     * y is the text baseline, hence the added text height. The measured bounds are moved to the
     * text position and filled with the band colour, so grid lines do not run through the label.
     */
    private void drawLabel(Canvas canvas, int i_x, int i_y, int i_w, int i_h, String text) {
        mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
        int x = i_x + (mTextRect.width() < i_w ? (i_w - mTextRect.width()) / 2 : 0);
        int y = i_y + (mTextRect.height() < i_h ? (i_h - mTextRect.height()) / 2 : 0) + mTextRect.height();
        mTextRect.offset(x, y);
        canvas.drawRect(mTextRect, mFillPaint);
        canvas.drawText(text, x, y, mTextPaint);
    }

    // 绘制胎心率
    private void drawValues(Canvas canvas, boolean isPlay) {
        // Nothing stored means nothing is drawn; this also keeps the division by mValuesMax below
        // from running on an emptied buffer.
        if (mValues == null) {
            return;
        }
        if (mValuesCount == 0) {
            return;
        }
        // The line runs from 15% of the width to one thirtieth short of the right edge, and
        // between the top and bottom grid lines; for w = 1000 and 50 slots, x goes from 150 in
        // integer steps of 817/50 = 16.
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        int start_x = w * 3 / 10 / 2;
        int end_x = w - w / 10 / 3;
        int _y = h / 16 / 2;
        int start_y = _y;
        int end_y = h - _y;
        int w_space = (end_x - start_x) / mValuesMax;

        int lastX = 0, lastY = 0;
        boolean continued = false;
        // Reads samples oldest first, starting at mValuesOffset; a non-positive value breaks the
        // line so gaps show as gaps, and the next positive value only sets a new start point.
        for (int i = 0; i < mValuesCount; ++i) {
            int x = (i * w_space) + start_x;
            float value = mValues[(mValuesOffset + i) % mValuesMax];
            if (value > 0) {
                // Maps mValueMax to the top line and mValueMin to the bottom line; with 210–60 and
                // h = 800, the value 150 gives 750 × 60 / 150 + 25 = 325. Values outside the scale
                // land beyond the grid lines.
                int y = (int) ((end_y - start_y) * (mValueMax - value) / (mValueMax - mValueMin)) + start_y;
                if (continued) {
                    canvas.drawLine(lastX, lastY, x, y, mDataPaint);
                } else {
                    continued = true;
                }
                lastX = x;
                lastY = y;
            } else {
                continued = false;
            }
        }
    }

    /**
     * Keeps the screen on while this view is shown, and applies the default scale only when no
     * scale has been set.
     */
    private void init(Context context) {
        //设置屏幕常亮
        setKeepScreenOn(true);
        if (mValueMax == 0) {
            setScale(210, 60);
        }
    }

    /**
     * Six labels step down by (max − min) / 5 in integer maths; 210 and 60 give a step of 30 and
     * the labels 210, 180, 150, 120, 90, 60.
     */
    private void setScale(int max, int min) {
        mValueMax = max;
        mValueMin = min;
        int interval = (max - min) / 5;
        mLabels = new String[6];
        for (int i = 0; i < 6; i++) {
            mLabels[i] = (max - i * interval) + "";
        }
    }

    /**
     * Shows a finished record: the whole list is spread across the width in one redraw.
     */
    public void initWithValues(List<Integer> values) {
        addValues(values);
        this.isPlay = true;
        invalidate();
    }

    /**
     * The first pass builds the grid and draws the trace over it, and later passes repaint the
     * cached grid before the trace. The canvas is kept for
     * draw and drawBackground.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.mCanvas = canvas;
        if (!isDrawedBackground) {
            drawBackground();
            isDrawedBackground = true;
            drawValues(mCanvas, isPlay);
        } else {
            draw(isPlay);
        }
    }

    /**
     * Resets to an empty 50-slot ring, then emits indexes 0 to size − 1 on the io scheduler, the
     * first at once and then one each period. The map step runs on the main thread, adds the value
     * at that index and redraws, so after 50 values the line scrolls. Nothing happens until the
     * caller subscribes.
     */
    public Observable<Long> play(final List<Integer> values, int period, TimeUnit unit) {
        mValuesMax = 50;
        mValues = new int[mValuesMax];
        mValuesCount = 0;
        mValuesOffset = 0;
        return Observable.intervalRange(0, values.size(), 0, period, unit, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        addValue(values.get(aLong.intValue()));
                        NewHeartRateChart.this.isPlay = true;
                        invalidate();
                        return aLong;
                    }
                });
    }

    /**
     * Must run before start; the recorder writes its MP3 to audioPath.
     */
    public void prepare(String audioPath) {
        mHeartRateRecorder = NewHeartRateRecorder.prepare(audioPath);
    }

    /**
     * Releases the recorder's AudioRecord and drops the reference, so start needs a new prepare
     * after this.
     */
    public void release() {
        if (mHeartRateRecorder != null) {
            mHeartRateRecorder.release();
            mHeartRateRecorder = null;
        }
    }

    /**
     * Switches recorder results to the main thread; only code 200 results add their rate and
     * redraw. Error results pass through unchanged for the subscriber.
     */
    public Observable<Result<NewHeartRateRecorder.HeartRateRecordResult>> start() {
        return mHeartRateRecorder.start().observeOn(AndroidSchedulers.mainThread()).map(new Function<Result<NewHeartRateRecorder.HeartRateRecordResult>, Result<NewHeartRateRecorder.HeartRateRecordResult>>() {
            @Override
            public Result<NewHeartRateRecorder.HeartRateRecordResult> apply(Result<NewHeartRateRecorder.HeartRateRecordResult> result) throws Exception {
                Log.e("rxjava", Thread.currentThread().getName());
                if (result.getCode() == 200) {
                    addValue(result.getData().getRate());
                    isPlay = false;
                    invalidate();
                }
                return result;
            }
        });
    }
}
