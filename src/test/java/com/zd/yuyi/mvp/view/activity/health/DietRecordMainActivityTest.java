/*
 * Follows a user's own food from the diet screen's add form to the day's totals and into the
 * history screen. The add screen is opened for a result, and answer feeds that result back to the
 * main screen, which then lowers the remaining intake. The history screen swaps the visible
 * fragment on each tap (month list, then day, then meal), so every lookup goes through shown().
 */
package com.zd.yuyi.mvp.view.activity.health;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.UiDriver.type;
import static com.zd.yuyi.mvp.view.activity.health.Screens.answer;
import static com.zd.yuyi.mvp.view.activity.health.Screens.opened;
import static com.zd.yuyi.mvp.view.activity.health.Screens.row;
import static com.zd.yuyi.mvp.view.activity.health.Screens.rows;
import static com.zd.yuyi.mvp.view.activity.health.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.health.diet.DietAddDiyFoodActivity;
import com.zd.yuyi.mvp.view.activity.health.diet.DietRecordHistoryActivity;
import com.zd.yuyi.mvp.view.activity.health.diet.DietRecordMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DietRecordMainActivityTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ownFoodAddedToBreakfastShowsInTheDayAndTheHistory() {
        server.loggedInUser(app, "13800000142", "123456");
        DietRecordMainActivity main = Robolectric.buildActivity(DietRecordMainActivity.class).setup().get();
        // Before anything is eaten, the budget reads 1800 for this account.
        await("budget", () -> "预算1800".equals(text(main, R.id.tv_budget_ingestion_num)));

        tap(main, R.id.tv_add_diy);
        DietAddDiyFoodActivity add = opened(main, DietAddDiyFoodActivity.class);
        type(add, R.id.et_name, "燕麦粥");
        type(add, R.id.et_num, "1");
        type(add, R.id.et_unit, "碗");
        type(add, R.id.et_ca, "250");
        tap(add, R.id.btn_save);
        // The result is only complete once the add screen finishes, so answer must come after this
        // wait.
        await("food saved", add::isFinishing);
        answer(main, add);
        // The remaining intake is 1800 − 250 = 1550.
        await("breakfast eaten", () -> "1550".equals(text(main, R.id.tv_ingestion_num)));
        View food = row(main.getWindow().getDecorView(), R.id.rcl_diet_food, 0);
        assertEquals("燕麦粥", ((TextView) food.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("250千卡", ((TextView) food.findViewById(R.id.tv_ca)).getText().toString());

        DietRecordHistoryActivity history = Robolectric.buildActivity(DietRecordHistoryActivity.class).setup().get();
        // The month list is expected to hold two rows. Row 1 is the day whose energy starts with
        // the 250 just eaten.
        await("a month with today", () -> rows(shown(history), R.id.rcl_diet_container) == 2);
        row(shown(history), R.id.rcl_diet_container, 1).performClick();
        await("the day's detail", () -> shown(history).findViewById(R.id.rv_record) != null);
        assertTrue(((TextView) shown(history).findViewById(R.id.tv_energy)).getText().toString().startsWith("250"));
        // The first record of the day is breakfast. Its detail shows the food's amount and unit
        // joined as 1碗.
        row(shown(history), R.id.rv_record, 0).performClick();
        await("breakfast detail", () -> shown(history).findViewById(R.id.rv_food) != null);
        View eaten = row(shown(history), R.id.rv_food, 0);
        assertEquals("燕麦粥", ((TextView) eaten.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1碗", ((TextView) eaten.findViewById(R.id.tv_val)).getText().toString());
    }
}
