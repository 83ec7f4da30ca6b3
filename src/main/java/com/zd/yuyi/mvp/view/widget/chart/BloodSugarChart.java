/*
 * Sets up and fills a single-line blood sugar chart plotted in real mmol values against a 0–33
 * left axis. The empty flag picks one of two upper thresholds: in setUp for the dashed reference
 * line and its label, and in render for the red-circle range check. Callers therefore pass the
 * same flag to both. render maps records to in-window "MM-dd" days, keeps the last record per day,
 * and plots one point per day after a blank leading slot. setUp must be called first, since render
 * and clear both use the stored chart.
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
import com.zd.yuyi.repository.entity.health.BloodSugarChartHistoryRecordEntity;
import com.zd.yuyi.util.AbnormalChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BloodSugarChart {
    LineChart chart;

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

        // One color is shared by the axes, the axis labels and the reference lines.
        int lineColor = Color.rgb(74, 144, 226);
        String bloodSugarText;
        if (empty) {
            bloodSugarText = "6.1mmol";
        } else {
            bloodSugarText = "11.1mmol";
        }

        // The line's position comes from the AbnormalChecker constants, while its label is a
        // separate literal; changing a constant does not change the label text.
        LimitLine highLine = new LimitLine(empty ? AbnormalChecker.SUGAR_HIGH_BEFORE_MEAL : AbnormalChecker.SUGAR_HIGH_AFTER_MEAL, bloodSugarText);
        highLine.setLineWidth(1f);
        highLine.enableDashedLine(15f, 10f, 0f);
        highLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        highLine.setTextSize(10f);
        highLine.setLineColor(lineColor);

        // The lower reference line sits at AbnormalChecker.SUGAR_LOW, labelled "3.89mmol" below
        // the line.
        LimitLine dashedHighLine = new LimitLine(AbnormalChecker.SUGAR_LOW, "3.89mmol");
        dashedHighLine.setLineWidth(1f);
        dashedHighLine.enableDashedLine(15f, 10f, 0f);
        dashedHighLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        dashedHighLine.setTextSize(10f);
        dashedHighLine.setLineColor(lineColor);

        YAxis leftAxis = chart.getAxisLeft();
        // Values are plotted as-is against this fixed 0–33 range; this chart does no rescaling.
        leftAxis.setAxisMaxValue(33f);
        leftAxis.setAxisMinValue(0f);

        leftAxis.addLimitLine(highLine);
        leftAxis.addLimitLine(dashedHighLine);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(lineColor);
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(lineColor);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(lineColor);
        xAxis.setAxisLineWidth(2f);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(lineColor);
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawAxisLine(true);

        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    /**
     * Requires setUp first. Removes data sets by index from the current data, if there is any,
     * then tells the chart its data changed so it recomputes before the next draw.
     */
    public void clear() {
        if (chart.getData() != null) {
            for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
                chart.getData().removeDataSet(i);
            }
        }
        chart.notifyDataSetChanged();
    }

    public String render(long endTime, List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> historyRecords, int days, final boolean empty) {
        // A null list returns an empty month and leaves the chart as it was; an empty list still
        // renders a chart with no points.
        if (historyRecords == null) {
            return "";
        }
        List<String> dateStrings = ChartUtils.buildDateLabels(endTime, days);
        // The placeholder at index 0 shifts real days to x index 1..days and never matches a
        // formatted record date.
        dateStrings.add(0, "00-00");
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);

        List<ArrayList<Entry>> dataSetList = new ArrayList<>();
        Map<String, Float> valuesMap = new HashMap<>();
        for (BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity record : historyRecords) {
            String dateKey;
            // Record time is treated as seconds and converted to milliseconds.
            dateKey = format.format(new Date(record.getRecordTime() * 1000l));
            float value = (float) record.getValue();
            // Both branches store the value, accepting a day already stored or any in-window day,
            // so the last record of each in-window day wins.
            if (valuesMap.containsKey(dateKey)) {
                valuesMap.put(dateKey, value);
            } else if (dateStrings.contains(dateKey)) {
                valuesMap.put(dateKey, value);
            }
        }

        ArrayList<Entry> dataSet = new ArrayList<>();
        // Adds one entry per day that has a value, at that label's index.
        for (int i = 0, len = dateStrings.size(); i < len; i++) {
            String key = dateStrings.get(i);
            if (valuesMap.containsKey(key)) {
                dataSet.add(new Entry(valuesMap.get(key), i));
            }
        }
        // Only one entry list is added, so the loop below builds exactly one line.
        dataSetList.add(dataSet);

        // Index 1 is the first real day, and a leading zero is trimmed from the month, so "07-01"
        // returns "7".
        String monthStr = dateStrings.get(dateStrings.size() > 1 ? 1 : 0).substring(0, 2);
        if (monthStr.startsWith("0")) {
            monthStr = monthStr.substring(1, 2);
        }

        List<String> xValues = new ArrayList<>();
        for (String date : dateStrings) {
            xValues.add(date.substring(3));
        }

        // Hides the placeholder's label.
        xValues.set(0, "");

        int color;
        // The line color follows the same flag that chose the threshold in setUp.
        if (empty) {
            color = Color.parseColor("#FF7ED321");
        } else {
            color = Color.parseColor("#FF0466E6");
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        for (ArrayList<Entry> items : dataSetList) {
            // The checker captures the final empty parameter. Circles turn red below 3.89 or above
            // 6.1 when it is true, and below 3.89 or above 11.1 when it is false.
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
            lineSet.setDrawCubic(false);
            lineSet.setDrawCircles(true);
            lineSet.setColor(color);
            lineSet.setCircleColor(color);
            lineSet.setCircleRadius(3f);
            lineSet.setLineWidth(1f);
            lineSet.setDrawCircleHole(false);
            lineSet.setValueTextSize(9f);
            lineSet.setValueTextColor(color);
            // Values are printed above each point in the line color.
            lineSet.setDrawValues(true);
            lineSet.setFillAlpha(65);
            lineSet.setFillColor(color);
            lineSet.setDrawFilled(false);
            dataSets.add(lineSet);
        }

        LineData data = new LineData(xValues, dataSets);
        chart.setData(data);
        // invalidate triggers a redraw with the new data.
        chart.invalidate();

        return monthStr;
    }
}
