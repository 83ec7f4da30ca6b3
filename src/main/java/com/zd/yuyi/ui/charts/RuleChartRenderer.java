/*
 * Draws one weight series on a LineChart over a window of days ending at a given day. attachChart
 * must run first, because it stores the chart and sets its looks. render then builds one x label
 * per day, places each record on the slot of its calendar day and returns the date-range text.
 * Records outside the window are dropped.
 */
package com.zd.yuyi.ui.charts;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zd.yuyiapi.bean.Weight;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Weight line of the days up to a record day (WeightResultRuleActivity): one x slot per day, the last slot is the day itself. */
public class RuleChartRenderer {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private LineChart chart;

    public void attachChart(LineChart chart) {
        this.chart = chart;
        chart.setDescription("");
        chart.setNoDataText("暂无数据");
        chart.setDrawGridBackground(false);
        chart.getAxisRight().setEnabled(false);
    }

    /**
     * Plots the records (record_time in seconds) falling on the `days` days that end at dayMillis and
     * returns the range label, e.g. "2023.11.08-11.14".
     */
    public String render(long dayMillis, List<Weight> records, int days) {
        // first is dayMillis moved back days - 1 days and keeps dayMillis's time of day. For
        // example, 7 days ending on day 14 of a month gives day 8.
        long first = dayMillis - (days - 1) * DAY_MS;
        SimpleDateFormat label = new SimpleDateFormat("MM.dd", Locale.CHINA);
        List<String> xVals = new ArrayList<String>();
        for (int i = 0; i < days; i++) {
            xVals.add(label.format(first + i * DAY_MS));
        }
        List<Entry> entries = new ArrayList<Entry>();
        for (Weight w : records) {
            // Offsets are measured from midnight of the first day, so a record at any hour of that
            // day lands in slot 0. A record 30 hours after that midnight gives floor(1.25) = 1.
            // Earlier records get negative indices and are skipped.
            long offset = w.getRecord_time() * 1000 - startOfDay(first);
            int index = (int) Math.floor(offset / (double) DAY_MS);
            if (index >= 0 && index < days) {
                // Several records on one day each add an entry at the same index.
                entries.add(new Entry(w.getWeight(), index));
            }
        }
        LineDataSet set = new LineDataSet(entries, "体重");
        set.setColor(Color.rgb(255, 128, 160));
        set.setCircleColor(Color.rgb(255, 128, 160));
        List<LineDataSet> sets = new ArrayList<LineDataSet>();
        sets.add(set);
        chart.setData(new LineData(xVals, sets));
        chart.invalidate();
        // The start date carries the year; the end shows only month and day.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(first) + "-" + label.format(dayMillis);
    }

    private static long startOfDay(long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
