package com.zd.yuyi.ui.charts;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.zd.yuyi.util.HeartRateChecker;
import com.zd.yuyiapi.bean.HeartRateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart-rate overview chart: the average of each recording (timestamp in seconds) on its day's
 * slot, with the normal range (HeartRateChecker) of the fetal or the adult mode drawn as limit lines.
 */
public class FetalHeartChartHelper extends DayChartHelper {

    /** Looks of the chart for fetal (adult false) or adult rates. */
    public void setupChart(LineChart chart, boolean adult) {
        initChart(chart, adult);
    }

    public void initChart(LineChart chart, boolean adult) {
        initChart(chart);
        YAxis axis = chart.getAxisLeft();
        axis.removeAllLimitLines();
        axis.addLimitLine(new LimitLine(adult ? HeartRateChecker.ADULT_MAX : HeartRateChecker.FETAL_MAX));
        axis.addLimitLine(new LimitLine(adult ? HeartRateChecker.ADULT_MIN : HeartRateChecker.FETAL_MIN));
        axis.setAxisMinValue(adult ? 40 : 60);
        axis.setAxisMaxValue(adult ? 200 : 210);
    }

    /** Shows the recordings over the days up to timeMillis; returns the month text. */
    public String buildMonthLabel(long timeMillis, List<HeartRateEntity> records, int days) {
        List<Entry> entries = new ArrayList<Entry>();
        for (HeartRateEntity r : records) {
            int x = slot(timeMillis, days, r.getTimestamp());
            if (x >= 0) {
                entries.add(new Entry((int) r.getAverage(), x, r));
            }
        }
        List<LineDataSet> sets = new ArrayList<LineDataSet>();
        sets.add(series(entries, "胎心", HIGH_COLOR));
        return show(timeMillis, days, sets);
    }

    public String setData(long timeMillis, List<HeartRateEntity> records, int days) {
        return buildMonthLabel(timeMillis, records, days);
    }
}
