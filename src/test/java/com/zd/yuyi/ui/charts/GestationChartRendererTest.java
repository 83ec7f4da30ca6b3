package com.zd.yuyi.ui.charts;

import static org.junit.Assert.assertEquals;

import com.zd.yuyi.YuYiApplication;
import com.zd.yuyiapi.bean.Weight;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pregnancy-week slots of the gain chart: first and last week, nothing on or after the due date, latest record of a week wins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class GestationChartRendererTest {
    private static final long DAY = 86400, DUE = 1_700_000_000L, START = DUE - 280 * DAY;

    private static Weight w(long time, float kg) {
        Weight w = new Weight();
        w.setRecord_time(time);
        w.setWeight(kg);
        return w;
    }

    @Test
    public void weeksRunFromConceptionToTheDueDate() {
        GestationChartRenderer renderer = new GestationChartRenderer();
        renderer.setChart(new WeightGestationChart(YuYiApplication.getAppContext()));
        float[] v = renderer.render(50f, Arrays.asList(
                w(START, 50.5f), w(START + 7 * DAY - 1, 50.8f), w(START + 7 * DAY, 51f),
                w(DUE - 1, 62f), w(DUE, 70f), w(START - 1, 49f)), DUE);
        assertEquals(0.8f, v[0], 0f);
        assertEquals(1f, v[1], 0f);
        assertEquals(12f, v[39], 0f);
        assertEquals(0f, v[2], 0f);
    }
}
