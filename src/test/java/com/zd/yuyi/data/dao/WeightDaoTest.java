/*
 * Checks the weight DAO against the app's database under Robolectric. Records sit just inside and
 * just outside a seven-day window for one user, with another user's record inside it and a
 * repeated user-and-time insert. The test then checks the window query, the latest time, deletion,
 * and the queries that run after it.
 */
package com.zd.yuyi.data.dao;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.zd.yuyiapi.bean.Weight;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The week window of the rule result includes both ends and only the user's own records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zd.yuyi.YuYiApplication.class)
public class WeightDaoTest {
    private static Weight w(int uid, long time, float kg) {
        Weight w = new Weight();
        w.setUid(uid);
        w.setRecord_time(time);
        w.setWeight(kg);
        return w;
    }

    @Test
    public void windowKeepsBothEndsAndOneUser() {
        WeightDao dao = new WeightDao(RuntimeEnvironment.getApplication());
        // Times are Unix seconds: weekAgo = 1_700_000_000 − 604_800 = 1_699_395_200, and the
        // records one second before it and one second after day fall outside the window.
        long day = 1_700_000_000L, weekAgo = day - 7 * 86400;
        dao.insert(w(1, weekAgo - 1, 50f));
        dao.insert(w(1, weekAgo, 51f));
        dao.insert(w(1, day, 52f));
        dao.insert(w(1, day + 1, 53f));
        dao.insert(w(2, day, 60f));
        dao.insert(w(1, day, 52.5f)); // same user and time: replaces

        // The end is passed before the start. Only 51 (at weekAgo) and 52.5 (at day) are expected,
        // in time order, so both ends count and user 2's 60 is left out.
        List<Weight> rs = dao.findBetween(1, day, weekAgo);
        assertEquals(2, rs.size());
        assertEquals(51f, rs.get(0).getWeight(), 0f);
        assertEquals(52.5f, rs.get(1).getWeight(), 0f);
        assertEquals(day + 1, dao.getLatestTime(1));
        // A user with no records gets 0, not an error.
        assertEquals(0, dao.getLatestTime(3));

        dao.deleteRecords(dao.findByUser(1));
        // Deleting all of user 1's records leaves user 2's single record.
        assertEquals(1, dao.queryRecent(2, 1000L).size());
        assertEquals(0, dao.findSince(1, 0).size());
    }
}
