/*
 * Follows a user's own sport from the add form to today's total and into the history. The add
 * screen is opened for a result, and its result is fed back with answer. The history's month list
 * and day detail are then reached through shown(), since each tap swaps the visible fragment.
 */
package com.zd.yuyi.mvp.view.activity.health;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.type;
import static com.zd.yuyi.mvp.view.activity.health.Screens.answer;
import static com.zd.yuyi.mvp.view.activity.health.Screens.opened;
import static com.zd.yuyi.mvp.view.activity.health.Screens.row;
import static com.zd.yuyi.mvp.view.activity.health.Screens.rows;
import static com.zd.yuyi.mvp.view.activity.health.Screens.shown;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsAddDiyFoodActivity;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsRecordHistoryActivity;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsRecordMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportsRecordMainActivityTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Shadows the static text import, so the activity-based UiDriver.text is called by its full
     * name below.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void ownSportAddedShowsInTodayAndTheHistory() {
        server.loggedInUser(app, "13800000143", "123456");
        SportsRecordMainActivity main = Robolectric.buildActivity(SportsRecordMainActivity.class).setup().get();
        // Today's time reads 0min before anything is added.
        await("today's time", () -> "0min".equals(com.zd.yuyi.UiDriver.text(main, R.id.tv_today_sport_time)));

        tap(main, R.id.tv_add_new_sports_diy);
        SportsAddDiyFoodActivity add = opened(main, SportsAddDiyFoodActivity.class);
        type(add, R.id.et_name, "慢跑");
        // On the main screen, 75 minutes shows as 1h15min (75 / 60 = 1 h, 75 % 60 = 15 min); the
        // history shows 75min.
        type(add, R.id.et_time, "75");
        type(add, R.id.et_ca, "480");
        tap(add, R.id.btn_save);
        await("sport saved", add::isFinishing);
        answer(main, add);
        await("today's time", () -> "1h15min".equals(com.zd.yuyi.UiDriver.text(main, R.id.tv_today_sport_time)));
        View done = row(main.getWindow().getDecorView(), R.id.rcl_sports, 0);
        assertEquals("慢跑", text(done, R.id.tv_type));
        assertEquals("480千卡", text(done, R.id.tv_use_ca));

        SportsRecordHistoryActivity history = Robolectric.buildActivity(SportsRecordHistoryActivity.class).setup().get();
        // The month list holds two rows, and row 1 is today's with 75 minutes.
        await("a month with today", () -> rows(shown(history), R.id.rcl_sports_container) == 2);
        assertEquals("75min", text(row(shown(history), R.id.rcl_sports_container, 1), R.id.tv_min));
        row(shown(history), R.id.rcl_sports_container, 1).performClick();
        // Waits for both the day's view and its single record before reading the row.
        await("the day's sports", () -> shown(history).findViewById(R.id.rv_record) != null && rows(shown(history), R.id.rv_record) == 1);
        View day = row(shown(history), R.id.rv_record, 0);
        assertEquals("慢跑", text(day, R.id.tv_type));
        assertEquals("75min", text(day, R.id.tv_use_time));
    }
}
