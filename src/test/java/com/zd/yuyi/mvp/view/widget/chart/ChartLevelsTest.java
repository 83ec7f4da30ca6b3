/*
 * Checks the colour rules of BloodPressureChart and BloodSugarChart at the edges of their normal
 * ranges. daily builds server-style JSON for a list of readings and parses it with Gson into the
 * chart entity type. reds turns a rendered data set into a string with R for each red circle and a
 * dash otherwise. Each case uses four values: one just outside the range, one on each limit, and
 * one just outside the other end. The expected pattern is therefore R--R.
 */
package com.zd.yuyi.mvp.view.widget.chart;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.yuyi.repository.entity.health.BloodPressureChartEntity;
import com.zd.yuyi.repository.entity.health.BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Which readings the charts draw as out of range (red points), at the edges of each range. */
@RunWith(RobolectricTestRunner.class)
public class ChartLevelsTest {
    /**
     * Fixed once for the class, so the readings' times and the render call share one end point.
     */
    private static final long NOW = System.currentTimeMillis();

    /** One reading a day, the last one today, as the server sends them (times in seconds). */
    private static <T> List<T> daily(TypeToken<List<T>> type, String field, String... values) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < values.length; i++) {
            // Reading i lies values.length - 1 - i days before NOW. With four values the first is
            // three days back and the last is NOW, then it is divided down to seconds.
            long seconds = (NOW - 86400000L * (values.length - 1 - i)) / 1000L;
            // A value such as 89/59 is split on the slash and each part fills one %s of field; a
            // single sugar value fills the only one.
            json.append(i == 0 ? "" : ",").append("{").append(String.format(field, (Object[]) values[i].split("/")))
                    .append(",\"addtime\":").append(seconds).append("}");
        }
        return new Gson().fromJson(json.append("]").toString(), type.getType());
    }

    private static String reds(LineDataSet set) {
        StringBuilder s = new StringBuilder();
        // One character per entry in order, so the string also shows which reading each colour
        // belongs to.
        for (int i = 0; i < set.getEntryCount(); i++) s.append(set.getCircleColor(i) == Color.RED ? 'R' : '-');
        return s.toString();
    }

    @Test
    public void bloodPressureIsInRangeFrom90To140OverFrom60To90() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        BloodPressureChart pressure = new BloodPressureChart();
        pressure.setUp(chart);
        pressure.render(NOW, daily(new TypeToken<List<BloodPressureChartEntity>>() {},
                "\"high_pressure\":%s,\"low_pressure\":%s", "89/59", "90/60", "140/90", "141/91"), 7);
        // Both lines give R--R. 89/59 and 141/91 lie outside on both values, while 90/60 and
        // 140/90 sit on the limits and count as in range.
        assertEquals("R--R", reds(chart.getData().getDataSetByIndex(0)));
        assertEquals("R--R", reds(chart.getData().getDataSetByIndex(1)));
    }

    @Test
    public void bloodSugarIsInRangeFrom3_89To6_1BeforeAndTo11_1AfterAMeal() {
        TypeToken<List<BloodSugarChartEntity>> type = new TypeToken<List<BloodSugarChartEntity>>() {};
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        BloodSugarChart before = new BloodSugarChart();
        before.setUp(chart, true);
        before.render(NOW, daily(type, "\"val\":%s", "3.88", "3.89", "6.1", "6.11"), 7, true);
        assertEquals("R--R", reds(chart.getData().getDataSetByIndex(0)));

        BloodSugarChart after = new BloodSugarChart();
        // The same LineChart is reused; after this second setUp and render, 3.88 and 11.2 must be
        // red while 6.11 and 11.09 are not.
        after.setUp(chart, false);
        after.render(NOW, daily(type, "\"val\":%s", "3.88", "6.11", "11.09", "11.2"), 7, false);
        assertEquals("R--R", reds(chart.getData().getDataSetByIndex(0)));
    }
}
