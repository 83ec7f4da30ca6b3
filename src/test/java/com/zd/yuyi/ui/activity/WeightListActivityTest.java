/*
 * Fills the local weight table for user 9 and opens the list for that user. It then checks month
 * grouping, newest-first order, and where a tap on a pregnancy record leads.
 */
package com.zd.yuyi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyiapi.ApiConstants;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.Weight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stored weights list by month, newest first; a pregnancy-mode record opens the gestation result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class WeightListActivityTest {

    @Test
    public void recordsListByMonthAndOpenTheirResult() {
        long now = System.currentTimeMillis() / 1000;
        WeightDao dao = new WeightDao(YuYiApplication.getAppContext());
        // Records 70 days apart always fall in different calendar months, since no month is longer
        // than 31 days, so two groups are expected.
        dao.insert(weight(now - 70 * 86400, 54f, ApiConstants.NOT_GRAVIDA));
        dao.insert(weight(now, 56.4f, ApiConstants.GRAVIDA));

        Intent intent = new Intent(YuYiApplication.getAppContext(), WeightListActivity.class);
        // Must match the uid the weight helper sets, or the list finds no records.
        intent.putExtra(ApiKeys.EXTRA_USER_ID, 9);
        WeightListActivity screen = Robolectric.buildActivity(WeightListActivity.class, intent).setup().get();
        ExpandableListView list = screen.findViewById(R.id.expandableList);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        Weight newest = (Weight) list.getExpandableListAdapter().getChild(0, 0);
        assertEquals(56.4f, newest.getWeight(), 0f);

        list.expandGroup(0);
        // Runs the main looper so the expanded group's rows are laid out before one is clicked.
        shadowOf(screen.getMainLooper()).idle();
        // Flat position 1 is the first child row under the expanded group, position 0 being the
        // group header; the 56.4 record is that child.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WeightResultGestationActivity.class.getName(), next.getComponent().getClassName());
        // The record travels as a Serializable extra under "weight".
        assertEquals(56.4f, ((Weight) next.getSerializableExtra("weight")).getWeight(), 0f);
    }

    private static Weight weight(long time, float kg, int gravida) {
        Weight w = new Weight();
        w.setUid(9);
        w.setRecord_time(time);
        w.setWeight(kg);
        w.setGravida(gravida);
        return w;
    }
}
