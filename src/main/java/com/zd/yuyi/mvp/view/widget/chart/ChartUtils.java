/*
 * Shared helpers for the trend charts that plot on a normalized 0–200 drawing scale.
 * setUpChartWithLines styles a chart, draws dashed reference lines at 150, 100 and 50 chosen by
 * bit flags, hides both y axes and clears old data. The other two setUp helpers only fix the flags
 * or the label. buildDateLabels produces the day labels, and normalizeValues rescales real values
 * in place so three thresholds land on those reference lines. setChartData turns the entry lists
 * into colored line data sets and redraws. A chart is set up once; each render then builds labels
 * and entries, normalizes them and calls setChartData.
 */
package com.zd.yuyi.mvp.view.widget.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartUtils {
    /**
     * Bit flags combined with | for setUpChartWithLines; each one selects one reference line, at
     * 150, 100 and 50 on the drawing scale.
     */
    public static final int LINE_HIGH = 1;
    public static final int LINE_FASTING = 2;
    public static final int LINE_SUPPER = 4;

    public static void setUpChart(LineChart chart, int lines, int lineColor) {
        setUpChartWithLines(chart, "", lines, lineColor);
    }

    /**
     * Enables all three lines and puts the label on the middle one, at 100.
     */
    public static void setUpChartWithLabel(LineChart chart, String y120Label, int lineColor) {
        setUpChartWithLines(chart, y120Label, LINE_HIGH | LINE_FASTING | LINE_SUPPER, lineColor);
    }

    public static void setUpChartWithLines(LineChart chart, String label, int lineFlags, int lineColor) {
        // no description text
        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.setNoDataTextDescription("暂无数据");
        chart.setHighlightEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        YAxis leftAxis = chart.getAxisLeft();
        // Removing existing limit lines lets setup run again on the same chart without stacking
        // duplicates.
        leftAxis.removeAllLimitLines();
        // 0–200 is the range normalizeValues maps into, with band boundaries at 50, 100 and 150.
        leftAxis.setAxisMaxValue(200f);
        leftAxis.setAxisMinValue(0f);

        leftAxis.setStartAtZero(false);
        leftAxis.setDrawGridLines(false);
        if ((lineFlags & LINE_HIGH) != 0) {
            LimitLine highLine = new LimitLine(150f, "");
            highLine.setLineWidth(1f);
            highLine.enableDashedLine(5f, 5f, 0f);
            highLine.setLineColor(lineColor);
            leftAxis.addLimitLine(highLine);
        }

        if ((lineFlags & LINE_FASTING) != 0) {
            LimitLine fastingLine = new LimitLine(100f, label);
            fastingLine.setLineWidth(1f);
            fastingLine.enableDashedLine(5f, 5f, 0f);
            fastingLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            fastingLine.setTextSize(10f);
            fastingLine.setTextColor(lineColor);
            fastingLine.setLineColor(lineColor);
            leftAxis.addLimitLine(fastingLine);
        }

        if ((lineFlags & LINE_SUPPER) != 0) {
            LimitLine supperLine = new LimitLine(50f, "");
            supperLine.setLineWidth(1f);
            supperLine.enableDashedLine(5f, 5f, 0f);
            supperLine.setTextSize(10f);
            supperLine.setLineColor(lineColor);
            leftAxis.addLimitLine(supperLine);
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(lineColor);
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(lineColor);

        chart.getAxisRight().setEnabled(false);
        // With normalized data, left axis labels would show drawing coordinates rather than real
        // values.
        chart.getAxisLeft().setEnabled(false);
        chart.getLegend().setEnabled(false);
        clearData(chart);
    }

    public static void clearData(LineChart chart) {
        if (chart.getData() != null) {
            // Removing from the last index down keeps the remaining indices valid while the count
            // shrinks.
            for (int i = chart.getData().getDataSetCount() - 1; i >= 0; i--) {
                chart.getData().removeDataSet(i);
            }
        }
        chart.notifyDataSetChanged();
    }

    /**
     * Returns one label per day, oldest first, with the last on aroundTime's own day; days of 0 or
     * less gives an empty list. For example, days = 3 yields labels for two days before, one day
     * before, and the day of aroundTime.
     */
    public static List<String> buildDateLabels(long aroundTime, int days) {
        List<String> dateStrings = new ArrayList<>();
        // Steps are fixed spans of 86400000 ms counted back from aroundTime, so every sampled
        // instant keeps aroundTime's time of day.
        long firstDay = aroundTime - 86400000L * (days - 1);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");

        while (days-- > 0) {
            dateStrings.add(format.format(new Date(firstDay)));
            firstDay += 86400000L;
        }
        return dateStrings;
    }

    /**
     * lineColors needs at least as many entries as dataSets. The caller's dateStrings list is
     * changed in place.
     */
    public static void setChartData(LineChart chart, List<String> dateStrings, List<ArrayList<Entry>> dataSets, int[] lineColors) {
        clearData(chart);

        // Up to 7 labels are all drawn; for longer windows the library chooses how many labels to
        // skip.
        if(dateStrings.size()>7) {
            chart.getXAxis().resetLabelsToSkip();
        }else{
            chart.getXAxis().setLabelsToSkip(0);
        }

        // An empty trailing label adds one slot after the last day. It is added after the size
        // check, so it does not count toward the 7.
        dateStrings.add("");

        ArrayList<LineDataSet> dataSetList = new ArrayList<>();

        int index = 0;
        for (ArrayList<Entry> dataSet: dataSets) {
            LineDataSet set1 = new LineDataSet(dataSet, "");

            // Colors are matched to data sets by position.
            int colorID = lineColors[index];
            set1.setDrawCubic(false);
            set1.setCircleColorHole(colorID);
            set1.setDrawCircles(true);
            set1.setColor(colorID);
            set1.setCircleColor(colorID);
            set1.setCircleRadius(3f);
            set1.setLineWidth(1f);
            // Values are hidden because the entries hold drawing coordinates, not real readings.
            set1.setDrawValues(false);
            set1.setFillAlpha(65);
            set1.setFillColor(colorID);
            set1.setDrawFilled(false);
            dataSetList.add(set1);
            index++;
        }

        chart.setData(new LineData(dateStrings, dataSetList));
        chart.invalidate();
    }

    /**
     * Rescales each entry in place, band by band. Values above y150Value map to 150–200, values
     * from y120Value to y150Value to 100–150, values from y0Value to y120Value to 50–100, and
     * values at or below y0Value to 0–50. Example with 60, 90, 140 and values 80 and 150: the
     * lower bound becomes 30 and the upper bound 187.5. Then 80 maps to 50 + 20·50/30 ≈ 83.3, and
     * 150 maps to 150 + 10·50/47.5 ≈ 160.5.
     */
    public static void normalizeValues(ArrayList<Entry> values, float y0Value, float y120Value, float y150Value) {
        float minValue = Float.MAX_VALUE;
        float maxValue = Float.MIN_VALUE;

        for (Entry node : values) {
            float nodeValue = node.getVal();
            if (nodeValue < minValue) {
                minValue = nodeValue;
            }
            if (nodeValue > maxValue) {
                maxValue = nodeValue;
            }
        }

        // Bottom of the lowest band: y0Value / 2 if no value is below y0Value, otherwise half the
        // smallest value. For positive values this keeps the smallest one above 0.
        if (minValue >= y0Value) {
            minValue = y0Value / 2;
        } else {
            minValue /= 2;
        }

        // Top of the highest band: 5/4 of y150Value, or 5/4 of the largest value when that exceeds
        // y150Value, so the largest value maps below 200.
        if (maxValue <= y150Value) {
            maxValue = y150Value * 5 / 4;
        } else {
            maxValue = maxValue * 5 / 4;
        }

        // 按区间把真实值映射到0~200的绘制坐标
        for (Entry node : values) {
            float value = node.getVal(); // 需要显示的真实值
            float picValue;
            // Each test is strict, so a value exactly at a threshold maps onto the reference line
            // at 150, 100 or 50.
            if (value > y150Value) {
                float range = maxValue - y150Value;
                picValue = (value - y150Value) * 50 / range + 150;
            } else if (value > y120Value) {
                float range = y150Value - y120Value;
                picValue = (value - y120Value) * 50 / range + 100;
            } else if (value > y0Value) {
                float range = y120Value - y0Value;
                picValue = (value - y0Value) * 50 / range + 50;
            } else {
                float bottomCount = (y0Value - minValue);
                picValue = (value - minValue) * 50 / bottomCount;
            }
            // The entry is overwritten, so its real value is no longer available afterwards.
            node.setVal(picValue);
        }
    }
}
