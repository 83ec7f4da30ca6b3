package com.zd.yuyi.ui.charts;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.zd.yuyiapi.bean.Quickening;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetal-movement overview chart: the number of movements counted in each session (starttime in
 * seconds) on its day's slot.
 */
public class QuickeningChartHelper extends DayChartHelper {

    /** Shows the sessions over the days up to timeMillis; returns the month text. */
    public String buildMonthLabel(long timeMillis, List<Quickening> sessions, int days) {
        List<Entry> entries = new ArrayList<Entry>();
        for (Quickening q : sessions) {
            int x = slot(timeMillis, days, q.getStarttime());
            if (x >= 0) {
                entries.add(new Entry(q.getQuickeningdetails() == null ? 0 : q.getQuickeningdetails().size(), x, q));
            }
        }
        List<LineDataSet> sets = new ArrayList<LineDataSet>();
        sets.add(series(entries, "胎动", LOW_COLOR));
        return show(timeMillis, days, sets);
    }

    public String setData(long timeMillis, List<Quickening> sessions, int days) {
        return buildMonthLabel(timeMillis, sessions, days);
    }
}
