package com.zd.yuyi.ui.charts;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base of the blood-pressure and blood-sugar line charts: one x slot per day for the given number
 * of days up to the shown day, readings placed on their day's slot, and the shown day's month as
 * the chart's title text.
 */
abstract class DayChartHelper {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    LineChart chart;

    /** Looks of the chart; the helper draws on this chart from now on. */
    public void initChart(LineChart chart) {
        this.chart = chart;
        chart.setDescription("");
        chart.setNoDataText("暂无数据");
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisRight().setEnabled(false);
    }

    public void setupChart(LineChart chart) {
        initChart(chart);
    }

    /** Start of the day of millis, in the device's time zone. */
    static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Slot of the reading at seconds among the days up to endMillis's day, -1 outside them. */
    static int slot(long endMillis, int days, long seconds) {
        long before = Math.round((dayStart(endMillis) - dayStart(seconds * 1000L)) / (double) DAY);
        return before < 0 || before >= days ? -1 : (int) (days - 1 - before);
    }

    static LineDataSet series(List<Entry> entries, String label, int color) {
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(2f);
        set.setCircleRadius(3f);
        set.setDrawValues(false);
        return set;
    }

    /** Puts the series on the chart over the days up to endMillis and returns the month text, e.g. 2016年3月. */
    String show(long endMillis, int days, List<LineDataSet> sets) {
        List<String> labels = new ArrayList<String>();
        SimpleDateFormat dayFormat = new SimpleDateFormat("M/d", Locale.CHINA);
        for (int i = days - 1; i >= 0; i--) {
            labels.add(dayFormat.format(new Date(dayStart(endMillis) - i * DAY + DAY / 2)));
        }
        if (chart != null) {
            chart.setData(new LineData(labels, sets));
            chart.invalidate();
        }
        return new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(new Date(endMillis));
    }

    static final int HIGH_COLOR = Color.rgb(240, 120, 70);
    static final int LOW_COLOR = Color.rgb(60, 181, 243);
}
