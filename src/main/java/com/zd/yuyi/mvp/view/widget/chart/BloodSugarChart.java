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
import com.zd.yuyi.repository.entity.health.BloodSugarChartHistoryRecordEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BloodSugarChart {
    LineChart chart;

    /**
     * empty selects 6.1 instead of 11.1 as the upper limit line. render takes its own empty flag
     * for the range check, so pass the same value to both calls to keep the line and the red
     * points in agreement.
     */
    public void setUp(LineChart chart, boolean empty) {
        this.chart = chart;

        // no description text
        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.setNoDataTextDescription("暂无数据");
        chart.setHighlightEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        int lineColor = Color.rgb(74, 144, 226);
        String bloodSugarText;
        if (empty) {
            bloodSugarText = "6.1mmol";
        } else {
            bloodSugarText = "11.1mmol";
        }

        LimitLine highLine = new LimitLine(empty ? 6.1f : 11.1f, bloodSugarText);
        highLine.a(1f);
        highLine.enableDashedLine(15f, 10f, 0f);
        highLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        highLine.b(10f);
        highLine.a(lineColor);

        // The lower bound is 3.89 in either case.
        LimitLine dashedHighLine = new LimitLine(empty ? 3.89f : 3.89f, "3.89mmol");
        dashedHighLine.a(1f);
        dashedHighLine.enableDashedLine(15f, 10f, 0f);
        dashedHighLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        dashedHighLine.b(10f);
        dashedHighLine.a(lineColor);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.c(33f);
        leftAxis.d(0f);

        leftAxis.a(highLine);
        leftAxis.a(dashedHighLine);
        leftAxis.b(false);
        leftAxis.b(lineColor);
        leftAxis.b(2f);
        leftAxis.a(12f);
        leftAxis.a(lineColor);

        XAxis xAxis = chart.getXAxis();
        xAxis.b(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.b(lineColor);
        xAxis.b(2f);
        xAxis.a(12f);
        xAxis.a(lineColor);
        xAxis.c(0);
        xAxis.c(true);

        chart.getAxisRight().a(false);
        chart.getLegend().a(false);
    }

    /**
     * Requires setUp to have stored the chart first.
     */
    public void clear() {
        if (chart.getData() != null) {
            for (int i = 0; i < chart.getData().c(); i++) {
                chart.getData().b(i);
            }
        }
        chart.e();
    }

    public String render(long endTime, List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> historyRecords, int days, final boolean empty) {
        // A null list returns "" and leaves whatever the chart already shows untouched.
        if (historyRecords == null) {
            return "";
        }
        List<String> dateStrings = ChartUtils.buildDateLabels(endTime, days);
        // Added before the map is filled, but MM-dd never yields "00-00", so index 0 never gets a
        // point. Real days sit at indices 1..days.
        dateStrings.add(0, "00-00");
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);

        List<ArrayList<Entry>> dataSetList = new ArrayList<>();
        Map<String, Float> valuesMap = new HashMap<>();
        for (BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity record : historyRecords) {
            String dateKey;
            dateKey = format.format(new Date(record.getRecordTime() * 1000l));
            float value = (float) record.getValue();
            // A key already in the map was already in the window, so this branch only skips the
            // list search. Both branches store the value, so the last record per day in list order
            // wins.
            if (valuesMap.containsKey(dateKey)) {
                valuesMap.put(dateKey, value);
            } else if (dateStrings.contains(dateKey)) {
                valuesMap.put(dateKey, value);
            }
        }

        ArrayList<Entry> dataSet = new ArrayList<>();
        for (int i = 0, len = dateStrings.size(); i < len; i++) {
            String key = dateStrings.get(i);
            if (valuesMap.containsKey(key)) {
                dataSet.add(new Entry(valuesMap.get(key), i));
            }
        }
        dataSetList.add(dataSet);

        // The month comes from the first real date at index 1. Leading zeros are stripped, so "03"
        // becomes "3".
        String monthStr = dateStrings.get(dateStrings.size() > 1 ? 1 : 0).substring(0, 2);
        if (monthStr.startsWith("0")) {
            monthStr = monthStr.substring(1, 2);
        }

        List<String> xValues = new ArrayList<>();
        for (String date : dateStrings) {
            xValues.add(date.substring(3));
        }

        xValues.set(0, "");

        int color;
        if (empty) {
            color = Color.parseColor("#FF7ED321");
        } else {
            color = Color.parseColor("#FF0466E6");
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        // dataSetList holds exactly one series here.
        for (ArrayList<Entry> items : dataSetList) {
            // Bounds are exclusive, so 3.89 and the upper limit count as in range. The float is
            // widened to double for the comparison, so a reading stored at a bound can land on
            // either side of it.
            RangeLineDataSet lineSet = new RangeLineDataSet(items, "mmol", new RangeLineDataSet.RangeChecker() {
                @Override
                public boolean isOutOfRange(float value) {
                    if (empty) {
                        return value < 3.89 || value > 6.1;
                    } else {
                        return value < 3.89 || value > 11.1;
                    }
                }
            });
            lineSet.f(false);
            lineSet.e(true);
            lineSet.e(color);
            lineSet.j(color);
            lineSet.c(3f);
            lineSet.b(1f);
            lineSet.d(false);
            lineSet.a(9f);
            lineSet.f(color);
            lineSet.a(true);
            lineSet.g(65);
            lineSet.h(color);
            lineSet.c(false);
            dataSets.add(lineSet);
        }

        LineData data = new LineData(xValues, dataSets);
        chart.setData(data);
        chart.invalidate();

        return monthStr;
    }
}
