/*
 * Plots high and low blood pressure lines as a trend on the shared normalized 0–200 scale from
 * ChartUtils, not in real mmHg. setUp passes styling to ChartUtils and puts a "90" label on the
 * middle reference line. render builds per-day entries and rescales them with normalizeValues, so
 * 60, 90 and 140 mmHg land on the reference lines at 50, 100 and 150. It then hands the entries to
 * setChartData. setUp must run before render.
 */
package com.zd.yuyi.mvp.view.widget.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.zd.yuyi.repository.entity.health.BloodPressureChartEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodPressureTrendChart {
    LineChart chart;

    public void setUp(LineChart chart) {
        this.chart = chart;
        ChartUtils.setUpChartWithLabel(chart, "90", Color.parseColor("#FF4A90E2"));
    }

    public String render(long endTime, List<BloodPressureChartEntity> historyRecords, int days) {
        final List<String> dateStrings = ChartUtils.buildDateLabels(endTime, days);
        final Map<String, Integer> highValuesMap = new HashMap<>();
        final Map<String, Integer> lowValuesMap = new HashMap<>();
        // Uses the default locale, like the pattern in ChartUtils that builds the labels these
        // keys are compared with.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");

        for (BloodPressureChartEntity record : historyRecords) {
            String dateKey = format.format(new Date(record.getRecordTime() * 1000l));
            int highValue = record.getHighPressure();
            int lowValue = record.getLowPressure();
            if (dateStrings.contains(dateKey)) {
                // 同一天保存多次数据 只显示最后一次
                highValuesMap.put(dateKey, highValue);
                lowValuesMap.put(dateKey, lowValue);
            }
        }

        ArrayList<Entry> highDataSet = new ArrayList<>();
        ArrayList<Entry> lowDataSet = new ArrayList<>();
        // No placeholder is inserted here, so x index 0 is the first real day.
        int len = dateStrings.size();
        for (int i = 0; i < len; i++) {
            String key = dateStrings.get(i);
            if (highValuesMap.containsKey(key)) {
                highDataSet.add(new Entry(highValuesMap.get(key), i));
                lowDataSet.add(new Entry(lowValuesMap.get(key), i));
            }
        }

        // The month comes from the label one sixth into the window, for example index 5 of 30
        // labels. With fewer than 6 labels this is index 0.
        String monthStr = dateStrings.get(dateStrings.size() / 6).substring(0, 2);
        if (monthStr.startsWith("0")) {
            monthStr = monthStr.substring(1, 2);
        }

        List<String> xValues = new ArrayList<>();
        for (String date : dateStrings) {
            xValues.add(date.substring(3));
        }
        // Blanks the first day's label; that day's point, if any, is still plotted.
        xValues.set(0, "");

        // Both lines are rescaled in place with the same bands, so high and low stay comparable on
        // one axis.
        ChartUtils.normalizeValues(highDataSet, 60, 90, 140);
        ChartUtils.normalizeValues(lowDataSet, 60, 90, 140);

        List<ArrayList<Entry>> dataSetList = new ArrayList<>();
        dataSetList.add(highDataSet);
        dataSetList.add(lowDataSet);

        int[] lineColors = new int[]{Color.parseColor("#0466E6"), Color.parseColor("#7ED321")};

        // setChartData also appends an empty trailing label to xValues.
        ChartUtils.setChartData(chart, xValues, dataSetList, lineColors);
        return monthStr;
    }
}
