/*
 * Configures an MPAndroidChart LineChart for daily blood pressure, then plots a high line and a
 * low line from history records over a window of days. setUp stores the chart that render later
 * fills, so setUp must run first. setUp also fixes a 0–300 left axis with dashed reference lines
 * at 140, 90 and 60 mmHg. render groups records by their "MM-dd" date string and keeps the last
 * record seen for each day. It places one entry per day at that day's label index and returns the
 * month of the first day shown. Both lines use RangeLineDataSet, so circles outside each line's
 * own band turn red.
 */
package com.zd.yuyi.mvp.view.widget.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zd.yuyi.mvp.view.widget.linechart.RangeLineDataSet;
import com.zd.yuyi.repository.entity.health.BloodPressureChartEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BloodPressureChart {

    /**
     * Set by setUp and used by render; calling render on an instance whose setUp never ran fails
     * on a null chart.
     */
    LineChart chart;

    public void setUp(LineChart chart) {
        this.chart = chart;
        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.setNoDataTextDescription("暂无数据");
        chart.setHighlightEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        int lineColor = Color.rgb(74, 144, 226);
        // The reference lines sit at real mmHg values because this chart plots unscaled readings.
        // 140 and 90 match the high line's range check, and 90 and 60 match the low line's.
        LimitLine highLine = new LimitLine(140, "140mmHg");
        highLine.setLineWidth(1f);
        highLine.enableDashedLine(15f, 10f, 0f);
        highLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        highLine.setTextSize(10f);
        highLine.setLineColor(lineColor);

        LimitLine dashedHighLine = new LimitLine(90, "90mmHg");
        dashedHighLine.setLineWidth(1f);
        dashedHighLine.enableDashedLine(15f, 10f, 0f);
        dashedHighLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        dashedHighLine.setTextSize(10f);
        dashedHighLine.setLineColor(lineColor);

        LimitLine supperHighLine = new LimitLine(60, "60mmHg");
        supperHighLine.setLineWidth(1f);
        supperHighLine.enableDashedLine(15f, 10f, 0f);
        supperHighLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        supperHighLine.setTextSize(10f);
        supperHighLine.setLineColor(lineColor);

        YAxis leftAxis = chart.getAxisLeft();
        // The fixed 0–300 range keeps every render on the same scale whatever the data.
        leftAxis.setAxisMaxValue(300f);
        leftAxis.setAxisMinValue(0f);

        leftAxis.setStartAtZero(false);

        leftAxis.addLimitLine(highLine);
        leftAxis.addLimitLine(dashedHighLine);
        leftAxis.addLimitLine(supperHighLine);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(lineColor);
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(lineColor);
        leftAxis.setDrawAxisLine(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(lineColor);
        xAxis.setAxisLineWidth(2f);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(lineColor);
        // A skip of zero draws every x label: one per day plus the blank first slot.
        xAxis.setLabelsToSkip(0);

        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    public String render(long endTime, List<BloodPressureChartEntity> historyRecords, int days) {
        // One "MM-dd" label per day, ending on endTime's day; this list is changed further down.
        final List<String> dateStrings = ChartUtils.buildDateLabels(endTime, days);
        final Map<String, Integer> highValuesMap = new HashMap<>();
        final Map<String, Integer> lowValuesMap = new HashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        for (BloodPressureChartEntity record : historyRecords) {
            // Record time is treated as seconds and scaled to milliseconds for Date. Records
            // outside the label window are dropped by the contains check.
            String dateKey = format.format(new Date(record.getRecordTime() * 1000L));
            int highValue = record.getHighPressure();
            int lowValue = record.getLowPressure();
            if (dateStrings.contains(dateKey)) {
                // 同一天保存多次数据 只显示最后一次
                highValuesMap.put(dateKey, highValue);
                // Both maps are written together, so any key in highValuesMap is also in
                // lowValuesMap, which the lookup below relies on.
                lowValuesMap.put(dateKey, lowValue);
            }
        }

        ArrayList<Entry> highDataSet = new ArrayList<>();
        ArrayList<Entry> lowDataSet = new ArrayList<>();
        // A "00-00" placeholder at index 0 shifts every real day to x index 1..days. No record
        // formats to "00-00", so index 0 never gets an entry and leaves a gap before the first
        // day.
        dateStrings.add(0, "00-00");

        int len = dateStrings.size();
        for (int i = 0; i < len; i++) {
            String key = dateStrings.get(i);
            if (highValuesMap.containsKey(key)) {
                // The x index is the label position, so a day without a record has no point and
                // the line joins the neighbouring days. For example, with days = 7 and records
                // only on the 2nd and 5th days, entries land at x = 2 and x = 5.
                highDataSet.add(new Entry(highValuesMap.get(key), i));
                lowDataSet.add(new Entry(lowValuesMap.get(key), i));
            }
        }

        // Index 1 is the first real day once the placeholder is in place. The first two characters
        // are the month, so "03-15" gives "03", which is trimmed to "3" below. If days was 0 or
        // less, only the placeholder exists and the result is "0".
        String monthStr = dateStrings.get(dateStrings.size() > 1 ? 1 : 0).substring(0, 2);
        if (monthStr.startsWith("0")) {
            monthStr = monthStr.substring(1, 2);
        }

        List<String> xValues = new ArrayList<>();
        for (String date : dateStrings) {
            // Dropping "MM-" leaves each x label as just the day of the month.
            xValues.add(date.substring(3));
        }

        // Blanks the placeholder's label ("00" after the substring), so the empty slot shows no
        // text.
        xValues.set(0, "");

        // High circles turn red above 140 or below 90; the line itself keeps its normal color.
        RangeLineDataSet highSet = new RangeLineDataSet(highDataSet, "mmHg", new RangeLineDataSet.RangeChecker() {
            @Override
            public boolean isOutOfRange(float value) {
                return value > 140 || value < 90;
            }
        });
        int lineColor = Color.parseColor("#FF0466E6");
        highSet.setDrawCubic(false);
        highSet.setDrawCircles(true);
        highSet.setColor(lineColor);
        highSet.setCircleColor(lineColor);
        highSet.setCircleRadius(3f);
        highSet.setLineWidth(1f);
        highSet.setDrawCircleHole(false);
        highSet.setValueTextSize(9f);
        highSet.setValueTextColor(lineColor);
        highSet.setDrawValues(true);
        highSet.setFillAlpha(65);
        highSet.setFillColor(lineColor);
        highSet.setDrawFilled(false);

        // Low circles turn red above 90 or below 60.
        RangeLineDataSet lowSet = new RangeLineDataSet(lowDataSet, "mmHg", new RangeLineDataSet.RangeChecker() {
            @Override
            public boolean isOutOfRange(float value) {
                return value > 90 || value < 60;
            }
        });
        int lowLineColor = Color.parseColor("#FF7ED321");
        lowSet.setDrawCubic(false);
        lowSet.setDrawCircles(true);
        lowSet.setCircleColor(lowLineColor);
        lowSet.setCircleRadius(3f);
        lowSet.setColor(lowLineColor);
        lowSet.setLineWidth(1f);
        lowSet.setDrawValues(false);
        lowSet.setDrawCircleHole(false);
        lowSet.setValueTextSize(9f);
        lowSet.setValueTextColor(lowLineColor);
        lowSet.setDrawValues(true);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(highSet);
        dataSets.add(lowSet);

        // xValues has days + 1 labels, which covers the highest entry index, days.
        LineData data = new LineData(xValues, dataSets);
        chart.setData(data);
        chart.invalidate();

        // The caller receives only the month; the chart itself is updated in place.
        return monthStr;
    }
}
