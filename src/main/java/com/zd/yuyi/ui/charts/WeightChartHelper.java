package com.zd.yuyi.ui.charts;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.zd.yuyiapi.bean.Weight;

import java.util.ArrayList;
import java.util.List;

/** Weight overview chart: each record's kilograms (record_time in seconds) on its day's slot. */
public class WeightChartHelper extends DayChartHelper {

    /** Shows the records over the days up to timeMillis; returns the month text. */
    public String buildMonthLabel(long timeMillis, List<Weight> records, int days) {
        List<Entry> entries = new ArrayList<Entry>();
        for (Weight w : records) {
            int x = slot(timeMillis, days, w.getRecord_time());
            if (x >= 0) {
                entries.add(new Entry(w.getWeight(), x, w));
            }
        }
        List<LineDataSet> sets = new ArrayList<LineDataSet>();
        sets.add(series(entries, "体重", LOW_COLOR));
        return show(timeMillis, days, sets);
    }

    public String setData(long timeMillis, List<Weight> records, int days) {
        return buildMonthLabel(timeMillis, records, days);
    }
}
