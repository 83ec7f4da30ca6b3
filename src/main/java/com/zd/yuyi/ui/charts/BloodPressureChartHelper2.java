package com.zd.yuyi.ui.charts;

import com.zd.yuyiapi.bean.BloodPressure;

import java.util.List;

/** BloodPressureChartHelper under the names of the data overview screens. */
public class BloodPressureChartHelper2 extends BloodPressureChartHelper {

    public String setData(long timeMillis, List<BloodPressure> records, int days) {
        return showData(timeMillis, records, days);
    }

    public String buildMonthLabel(long timeMillis, List<BloodPressure> records, int days) {
        return showData(timeMillis, records, days);
    }
}
