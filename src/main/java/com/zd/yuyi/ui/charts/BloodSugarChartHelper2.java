package com.zd.yuyi.ui.charts;

import com.zd.yuyiapi.bean.NewBloodSugar;

import java.util.List;

/** BloodSugarChartHelper under the names of the data overview screens (lists: before, after a meal). */
public class BloodSugarChartHelper2 extends BloodSugarChartHelper {

    public String setData(long timeMillis, List<NewBloodSugar>[] lists, int days) {
        return setChartData(timeMillis, lists, days);
    }

    public String buildMonthLabel(long timeMillis, List<NewBloodSugar>[] lists, int days) {
        return setChartData(timeMillis, lists, days);
    }
}
