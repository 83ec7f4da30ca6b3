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

    LineChart chart;

    /**
     * Must run before render, which uses the stored chart. The limit lines at 140, 90 and 60 mark
     * the same bounds that render's two range checks test against.
     */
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
        LimitLine highLine = new LimitLine(140, "140mmHg");
        highLine.a(1f);
        highLine.enableDashedLine(15f, 10f, 0f);
        highLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        highLine.b(10f);
        highLine.a(lineColor);

        LimitLine dashedHighLine = new LimitLine(90, "90mmHg");
        dashedHighLine.a(1f);
        dashedHighLine.enableDashedLine(15f, 10f, 0f);
        dashedHighLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        dashedHighLine.b(10f);
        dashedHighLine.a(lineColor);

        LimitLine supperHighLine = new LimitLine(60, "60mmHg");
        supperHighLine.a(1f);
        supperHighLine.enableDashedLine(15f, 10f, 0f);
        supperHighLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        supperHighLine.b(10f);
        supperHighLine.a(lineColor);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.c(300f);
        leftAxis.d(0f);

        leftAxis.d(false);

        leftAxis.a(highLine);
        leftAxis.a(dashedHighLine);
        leftAxis.a(supperHighLine);
        leftAxis.b(false);
        leftAxis.b(lineColor);
        leftAxis.b(2f);
        leftAxis.a(12f);
        leftAxis.a(lineColor);
        leftAxis.c(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.b(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.b(lineColor);
        xAxis.b(2f);
        xAxis.a(12f);
        xAxis.a(lineColor);
        xAxis.c(0);

        chart.getAxisRight().a(false);
        chart.getLegend().a(false);
    }

    public String render(long endTime, List<BloodPressureChartEntity> historyRecords, int days) {
        final List<String> dateStrings = ChartUtils.buildDateLabels(endTime, days);
        final Map<String, Integer> highValuesMap = new HashMap<>();
        final Map<String, Integer> lowValuesMap = new HashMap<>();
        // Keys must match the strings from ChartUtils.buildDateLabels exactly; otherwise
        // contains() never matches and every record is dropped.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        for (BloodPressureChartEntity record : historyRecords) {
            // Record times are in seconds. 1000L keeps the product a long.
            String dateKey = format.format(new Date(record.getRecordTime() * 1000L));
            int highValue = record.getHighPressure();
            int lowValue = record.getLowPressure();
            // Records outside the date window are skipped. "Last" means last in list order, since
            // a later record for the same day overwrites the earlier one.
            if (dateStrings.contains(dateKey)) {
                // 同一天保存多次数据 只显示最后一次
                highValuesMap.put(dateKey, highValue);
                lowValuesMap.put(dateKey, lowValue);
            }
        }

        ArrayList<Entry> highDataSet = new ArrayList<>();
        ArrayList<Entry> lowDataSet = new ArrayList<>();
        // Added after the maps are filled. MM-dd never yields month 00, so index 0 never gets a
        // point. Real days move to x indices 1..days, and this label is blanked below.
        dateStrings.add(0, "00-00");

        int len = dateStrings.size();
        for (int i = 0; i < len; i++) {
            String key = dateStrings.get(i);
            if (highValuesMap.containsKey(key)) {
                // The x index is the position in dateStrings, so a day without data leaves a gap
                // instead of shifting later points. lowValuesMap always has the same keys as
                // highValuesMap because both are filled together.
                highDataSet.add(new Entry(highValuesMap.get(key), i));
                lowDataSet.add(new Entry(lowValuesMap.get(key), i));
            }
        }

        // The month comes from the first real date at index 1, e.g. "03-15" gives "3" and "12-01"
        // gives "12". With days 0 only the placeholder is left, giving "0".
        String monthStr = dateStrings.get(dateStrings.size() > 1 ? 1 : 0).substring(0, 2);
        if (monthStr.startsWith("0")) {
            monthStr = monthStr.substring(1, 2);
        }

        List<String> xValues = new ArrayList<>();
        for (String date : dateStrings) {
            // Drops the "MM-" part, so "03-15" becomes "15".
            xValues.add(date.substring(3));
        }

        xValues.set(0, "");

        // 90 and 140 themselves count as in range. The low series uses 60 to 90 the same way.
        RangeLineDataSet highSet = new RangeLineDataSet(highDataSet, "mmHg", new RangeLineDataSet.RangeChecker() {
            @Override
            public boolean isOutOfRange(float value) {
                return value > 140 || value < 90;
            }
        });
        int lineColor = Color.parseColor("#FF0466E6");
        highSet.f(false);
        highSet.e(true);
        highSet.e(lineColor);
        highSet.j(lineColor);
        highSet.c(3f);
        highSet.b(1f);
        highSet.d(false);
        highSet.a(9f);
        highSet.f(lineColor);
        highSet.a(true);
        highSet.g(65);
        highSet.h(lineColor);
        highSet.c(false);

        RangeLineDataSet lowSet = new RangeLineDataSet(lowDataSet, "mmHg", new RangeLineDataSet.RangeChecker() {
            @Override
            public boolean isOutOfRange(float value) {
                return value > 90 || value < 60;
            }
        });
        int lowLineColor = Color.parseColor("#FF7ED321");
        lowSet.f(false);
        lowSet.e(true);
        lowSet.j(lowLineColor);
        lowSet.c(3f);
        lowSet.e(lowLineColor);
        lowSet.b(1f);
        lowSet.a(false);
        lowSet.d(false);
        lowSet.a(9f);
        lowSet.f(lowLineColor);
        lowSet.a(true);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(highSet);
        dataSets.add(lowSet);

        // xValues has days + 1 labels, one per x index used by the entries.
        LineData data = new LineData(xValues, dataSets);
        chart.setData(data);
        chart.invalidate();

        return monthStr;
    }
}
