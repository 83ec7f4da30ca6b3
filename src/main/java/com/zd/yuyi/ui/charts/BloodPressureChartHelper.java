package com.zd.yuyi.ui.charts;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.zd.yuyiapi.bean.BloodPressure;

import java.util.ArrayList;
import java.util.List;

/**
 * Blood-pressure chart: systolic and diastolic readings (record_time in seconds) of the days up to
 * the shown one, with the 140 and 90 mmHg limits.
 */
public class BloodPressureChartHelper extends DayChartHelper {

    /** Shows the readings over the days up to timeMillis; returns the month text. */
    public String showData(long timeMillis, List<BloodPressure> records, int days) {
        List<Entry> high = new ArrayList<Entry>();
        List<Entry> low = new ArrayList<Entry>();
        if (records != null) {
            for (BloodPressure bp : records) {
                int x = slot(timeMillis, days, bp.getRecord_time());
                if (x >= 0) {
                    high.add(new Entry(bp.getBph(), x, bp));
                    low.add(new Entry(bp.getBpl(), x, bp));
                }
            }
        }
        if (chart != null) {
            chart.getAxisLeft().removeAllLimitLines();
            chart.getAxisLeft().addLimitLine(new LimitLine(140f, "140"));
            chart.getAxisLeft().addLimitLine(new LimitLine(90f, "90"));
        }
        List<LineDataSet> sets = new ArrayList<LineDataSet>();
        sets.add(series(high, "收缩压", HIGH_COLOR));
        sets.add(series(low, "舒张压", LOW_COLOR));
        return show(timeMillis, days, sets);
    }

    /** showData under the names of the data overview screens. */
    public String setData(long timeMillis, List<BloodPressure> records, int days) {
        return showData(timeMillis, records, days);
    }

    public String buildMonthLabel(long timeMillis, List<BloodPressure> records, int days) {
        return showData(timeMillis, records, days);
    }
}
