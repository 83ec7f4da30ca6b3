/*
 * Drives a HeartRateChart: init stores the chart and picks its scale, and must be called before
 * the other methods. update and getValues read the entity's stored values through
 * HeartRateRecordProxy.
 */
package com.zd.yuyi.mvp.view.widget.charts.heartrate;

import com.zd.yuyi.repository.entity.health.chart.HeartRateEntity;

import java.util.List;

/**
 * 胎心
 */
public class FetalHeartChartHelper {
    HeartRateChart mChart;

    public void add(int value) {
        mChart.addValue(value);
        mChart.invalidate();
    }

    public List<Integer> getValues(HeartRateEntity entity) {
        HeartRateRecordProxy proxy = new HeartRateRecordProxy(entity);
        return proxy.getValues();
    }

    public void init(HeartRateChart chart, boolean isAdult) {
        mChart = chart;
        // Adult scale runs 140 down to 40; otherwise 210 down to 60.
        if (isAdult)
            mChart.setScale(140, 40);
        else
            mChart.setScale(210, 60);
    }

    public void setVisibleXRangeMinimum(float len) {
        // The fraction is dropped and the chart's buffer is emptied to this capacity.
        mChart.setValuesCount((int) len);
    }

    public void update(HeartRateEntity entity) {
        if (entity == null) return;

        HeartRateRecordProxy proxy = new HeartRateRecordProxy(entity);
        List<Integer> values = proxy.getValues();
        mChart.setValues(values);
        mChart.invalidate();
    }
}
