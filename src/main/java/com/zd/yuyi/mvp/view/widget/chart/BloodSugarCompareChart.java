/*
 * Draws two blood sugar lines over the same window of "MM-dd" days on the ChartUtils normalized
 * scale: one for the current records, one for the previous records. setUp stores the chart and
 * enables only the upper and lower reference lines. render builds per-day entries for each list
 * with the same key rules and rescales each with bands at 4.4, 5.7 and 7.0. It passes both lists
 * to setChartData and returns the month of the label one sixth into the window.
 */
package com.zd.yuyi.mvp.view.widget.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.zd.yuyi.repository.entity.health.BloodSugarChartHistoryRecordEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodSugarCompareChart {
    LineChart chart;

    public void setUp(LineChart chart) {
        this.chart = chart;
        // Flags 1 | 4 draw unlabelled dashed lines at 150 and 50; the middle line at 100 is left
        // out.
        ChartUtils.setUpChart(chart, ChartUtils.LINE_HIGH | ChartUtils.LINE_SUPPER, Color.parseColor("#FF68CBEB"));
    }

    public String render(long endTime, List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> currentRecords,
                         List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> previousRecords, int days) {
        List<String> dateStrings = ChartUtils.buildDateLabels(endTime, days);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");

        List<ArrayList<Entry>> dataSetList = new ArrayList<>();
        Map<String, Float> valuesMap = new HashMap<>();
        for (BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity record : currentRecords) {
            String dateKey = format.format(new Date(record.getRecordTime() * 1000L));
            float value = (float) record.getValue();
            // Only records whose date string matches a label in this window are kept, and the last
            // one per day wins. The previous records further down go through the same check.
            if (dateStrings.contains(dateKey)) {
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
        // Each set is normalized separately, so the outer band ends, which come from the set's own
        // minimum and maximum, can differ between the two lines.
        ChartUtils.normalizeValues(dataSet, 4.4f, 5.7f, 7.0f);
        dataSetList.add(dataSet);

        // The map is reused, so it must be cleared first, or current values would carry over into
        // the previous line.
        valuesMap.clear();
        for (BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity record : previousRecords) {
            String dateKey = format.format(new Date(record.getRecordTime() * 1000L));
            float value = (float) record.getValue();
            if (dateStrings.contains(dateKey)) {
                valuesMap.put(dateKey, value);
            }
        }

        dataSet = new ArrayList<>();
        for (int i = 0, len = dateStrings.size(); i < len; i++) {
            String key = dateStrings.get(i);
            if (valuesMap.containsKey(key)) {
                dataSet.add(new Entry(valuesMap.get(key), i));
            }
        }
        ChartUtils.normalizeValues(dataSet, 4.4f, 5.7f, 7.0f);
        dataSetList.add(dataSet);

        // The month comes from the label at size / 6; with 7 days that is index 1.
        String monthStr = dateStrings.get(dateStrings.size() / 6).substring(0, 2);
        if (monthStr.startsWith("0")) {
            monthStr = monthStr.substring(1, 2);
        }

        List<String> xValues = new ArrayList<>();
        for (String date : dateStrings) {
            xValues.add(date.substring(3));
        }

        xValues.set(0, "");

        // The first color goes to the current set and the second to the previous set, in
        // dataSetList order.
        int[] lineColors = new int[]{Color.parseColor("#7ED321"), Color.parseColor("#0466E6")};

        ChartUtils.setChartData(chart, xValues, dataSetList, lineColors);
        return monthStr;
    }
}
