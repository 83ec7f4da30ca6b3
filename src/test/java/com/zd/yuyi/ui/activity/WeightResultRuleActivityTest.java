/*
 * Stores three weights for user 3 and opens the result screen with today's record. It checks the
 * shown value, the title and the chart's points for the past week.
 */
package com.zd.yuyi.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyiapi.bean.Weight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A recorded weight opens its result: the value, and the week's stored records in the chart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class WeightResultRuleActivityTest {

    @Test
    public void showsTheRecordAndItsWeek() {
        long now = System.currentTimeMillis() / 1000;
        WeightDao dao = new WeightDao(YuYiApplication.getAppContext());
        // Two days old, so it falls inside the week along with today's record.
        dao.insert(weight(now - 2 * 86400, 55.4f));
        dao.insert(weight(now - 30 * 86400, 58f)); // outside the week
        Weight today = weight(now, 55.1f);
        dao.insert(today);

        Intent intent = new Intent(YuYiApplication.getAppContext(), WeightResultRuleActivity.class);
        // Passed whole as a Serializable under "weight", the same key the list screen uses to open
        // a result.
        intent.putExtra("weight", today);
        WeightResultRuleActivity activity = Robolectric.buildActivity(WeightResultRuleActivity.class, intent).setup().get();

        assertEquals("55.1", ((TextView) activity.findViewById(R.id.tv_rweight)).getText().toString());
        assertEquals("体重", ((TextView) activity.findViewById(R.id.title_top)).getText().toString());
        LineChart chart = activity.findViewById(R.id.weight_result_chart);
        // Two entries, the 55.4 record and today's; the 58 record is left out.
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
        // Index 1 holds today's value, so the points run oldest first.
        assertEquals(55.1f, chart.getData().getDataSetByIndex(0).getYVals().get(1).getVal(), 0f);
    }

    private static Weight weight(long time, float kg) {
        Weight w = new Weight();
        w.setUid(3);
        w.setRecord_time(time);
        w.setWeight(kg);
        return w;
    }
}
