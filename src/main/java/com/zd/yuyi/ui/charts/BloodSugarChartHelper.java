package com.zd.yuyi.ui.charts;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.zd.yuyiapi.bean.NewBloodSugar;

import java.util.ArrayList;
import java.util.List;

/**
 * Blood-sugar chart: one line per list of readings (recvTime in seconds) over the days up to the
 * shown one, named by the readings' bgState (2 before a meal, else after).
 */
public class BloodSugarChartHelper extends DayChartHelper {

    /** Shows the lists over the days up to timeMillis; returns the month text. */
    public String setChartData(long timeMillis, List[] lists, int days) {
        List<LineDataSet> sets = new ArrayList<LineDataSet>();
        for (int i = 0; i < lists.length; i++) {
            List<Entry> entries = new ArrayList<Entry>();
            String label = "";
            if (lists[i] != null) {
                for (Object o : lists[i]) {
                    NewBloodSugar bs = (NewBloodSugar) o;
                    label = bs.getBgState() == 2 ? "餐前" : "餐后";
                    int x = slot(timeMillis, days, bs.recvTime());
                    if (x >= 0) {
                        entries.add(new Entry(bs.getBloodGlu(), x, bs));
                    }
                }
            }
            sets.add(series(entries, label, i == 0 ? LOW_COLOR : HIGH_COLOR));
        }
        return show(timeMillis, days, sets);
    }

    /** setChartData under the names of the data overview screens (lists: before, after a meal). */
    public String setData(long timeMillis, List<NewBloodSugar>[] lists, int days) {
        return setChartData(timeMillis, lists, days);
    }

    public String buildMonthLabel(long timeMillis, List<NewBloodSugar>[] lists, int days) {
        return setChartData(timeMillis, lists, days);
    }
}
