/*
 * Turns step records into a line chart over a range of MM-dd date labels and returns a month label
 * for the caller. bindChart must run first: it stores and styles the chart that buildChart later
 * fills through ChartUtils.
 */
package com.zd.yuyi.mvp.view.widget.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.zd.yuyi.repository.entity.health.step.StepChartEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 步数
 */
public class StepChartHelper {
    LineChart chart;

    public void bindChart(LineChart chart) {
        this.chart = chart;

        ChartUtils.setUpChartWithLabel(chart, "1w",
                Color.parseColor("#FF4A90E2"));
    }

    public String buildChart(long timestamp, List<StepChartEntity> data, int scale) {
        List<String> dates = ChartUtils.buildDateLabels(timestamp, scale);

        Map<String, Integer> map = new HashMap();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        for (StepChartEntity item : data) {
            // addtime is in seconds and Date needs milliseconds; the MM-dd key uses the default
            // time zone.
            long addTime = item.getAddtime() * 1000L;
            Date d = new Date(addTime);
            String date = format.format(d);

            // Steps are plotted in hundreds, truncated: 8,450 gives 84. Records whose day is not
            // among the labels are dropped, and a later record for the same day replaces an
            // earlier one.
            int value = item.getSteps() / 100;
            if (dates.contains(date))
                map.put(date, value);
        }

        ArrayList<Entry> values = new ArrayList<>();
        int size = dates.size();
        for (int i = 0; i < size; i++) {
            String day = dates.get(i);
            if (map.containsKey(day)) {
                // x is the label index, so a day without a record adds no point and later days
                // keep their positions.
                values.add(new Entry(map.get(day), i));
            }
        }

        // Month of the label one sixth into the range, without a leading zero: "03-15" gives "3".
        String dateLabel = dates.get(dates.size() / 6).substring(0, 2);
        if (dateLabel.startsWith("0")) {
            dateLabel = dateLabel.substring(1, 2);
        }

        List<String> days = new ArrayList<>();

        for (String day : dates) {
            days.add(day.substring(3));
        }

        // Labels keep only the day ("15"), and the first one is blanked.
        days.set(0, "");

        ChartUtils.normalizeValues(values, 60, 100, 140);

        List<ArrayList<Entry>> data2 = new ArrayList<>();
        data2.add(values);

        int[] colors = new int[]{
                Color.parseColor("#0466E6"),
                Color.parseColor("#7ED321")
        };

        ChartUtils.setChartData(chart, days, data2, colors);
        return dateLabel;
    }
}
