package com.zd.yuyi.ui.charts;

import com.zd.yuyiapi.bean.HeartRateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a HeartRateChart: the scale of the fetal (60-210 BPM, normal band shaded) or adult
 * (50-200 BPM) mode, a window of the latest rates while recording or replaying, or a whole stored
 * recording (one rate a second).
 */
public class ChartDataHelper {
    private HeartRateChart chart;

    public void setup(HeartRateChart chart, boolean adult) {
        this.chart = chart;
        if (adult) {
            chart.setRange(200, 50);
        } else {
            chart.setRange(210, 60);
        }
    }

    public void setupChart(HeartRateChart chart, boolean adult) {
        setup(chart, adult);
    }

    /** The chart shows the latest count rates from now on (it starts empty). */
    public void setRange(float count) {
        chart.setValuesCount((int) count);
    }

    public void setCapacity(float count) {
        setRange(count);
    }

    public void addValue(int rate) {
        if (chart == null) return;
        chart.addValue(rate);
        chart.postInvalidate();
    }

    /** Shows the whole recording. */
    public void setRecord(HeartRateEntity record) {
        chart.setValues(extractValues(record));
        chart.postInvalidate();
    }

    /** The recording's rates, one a second (0 where no beat was heard). */
    public List<Float> extractValues(HeartRateEntity record) {
        List<Float> values = new ArrayList<Float>();
        String text = record.getValues();
        if (text == null || text.isEmpty()) return values;
        for (String value : text.split(",")) {
            values.add(Float.parseFloat(value.trim()));
        }
        return values;
    }
}
