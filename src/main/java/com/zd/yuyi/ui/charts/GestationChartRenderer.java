package com.zd.yuyi.ui.charts;

import com.zd.yuyi.util.GestationalWeekCalculator;
import com.zd.yuyi.util.WeightGainUtils;
import com.zd.yuyiapi.bean.Weight;

import java.util.List;

/** Weight gain per pregnancy week (WeightResultGestationActivity) into a WeightGestationChart. */
public class GestationChartRenderer {
    private WeightGestationChart chart;

    public void setChart(WeightGestationChart chart) {
        this.chart = chart;
    }

    /**
     * values[i] is the gain over preWeight of the latest record made after i completed weeks (the
     * chart draws it at week i + 1; 40 weeks up to the due date, seconds); weeks without a record stay 0
     * and are not drawn.
     */
    public float[] render(float preWeight, List<Weight> items, long dueDateSec) {
        float[] values = new float[40];
        long[] times = new long[40];
        for (Weight w : items) {
            int i = GestationalWeekCalculator.weeksAt(dueDateSec, w.getRecord_time());
            if (i >= 0 && i < 40 && w.getRecord_time() >= times[i]) {
                times[i] = w.getRecord_time();
                values[i] = WeightGainUtils.calculateGain(w.getWeight(), preWeight);
            }
        }
        chart.setValues(values);
        chart.invalidate();
        return values;
    }
}
