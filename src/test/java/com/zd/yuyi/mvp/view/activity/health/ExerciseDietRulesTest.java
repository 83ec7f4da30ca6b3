/*
 * Checks sums the server computes and the screens show. The diet test edits the stored profile and
 * posts two own foods through signed calls, then follows the remaining intake as foods are eaten,
 * past the budget, and back after a delete. The step test posts a target and a day's steps, then
 * checks the derived distance, energy, petrol and fat. eat() chains opened and answer so each food
 * goes through the same open-for-result round trip.
 */
package com.zd.yuyi.mvp.view.activity.health;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.mvp.view.activity.health.Screens.answer;
import static com.zd.yuyi.mvp.view.activity.health.Screens.opened;
import static com.zd.yuyi.mvp.view.activity.health.Screens.row;
import static com.zd.yuyi.mvp.view.activity.health.Screens.rows;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.design.widget.BottomNavigationView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.health.diet.DietDiyFoodListActivity;
import com.zd.yuyi.mvp.view.activity.health.diet.DietRecordMainActivity;
import com.zd.yuyi.mvp.view.activity.health.step.StepMainActivity;
import com.zd.yuyi.stubserver.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The sums the server makes and the screens show: the day's energy budget and intake, the step target. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseDietRulesTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Taps add, expects the own-food list to open, and waits until it has at least the two posted
     * foods. It then picks one row and returns the choice to the diet screen.
     */
    private static void eat(DietRecordMainActivity main, int foodRow) {
        tap(main, R.id.tv_add_record);
        DietDiyFoodListActivity list = opened(main, DietDiyFoodListActivity.class);
        await("own foods", () -> rows(list.getWindow().getDecorView(), R.id.rcl_diy_food_container) >= 2);
        row(list.getWindow().getDecorView(), R.id.rcl_diy_food_container, foodRow).performClick();
        answer(main, list);
    }

    @Test
    public void budgetFromTheProfileLessTheFoodsEatenOverBudgetAndBackAfterADelete() throws Exception {
        String uid = server.loggedInUser(app, "13800000146", "123456").getUid();
        Store.Profile p = server.server().store().byUid(uid).profile;
        // The profile is edited in the store before the screen is built, so the budget is computed
        // from these values. The birth year is set thirty years back to match the 30 in the budget
        // formula below.
        p.sex = "1";
        p.height = "175";
        p.weight = "70";
        p.birthday = (Calendar.getInstance().get(Calendar.YEAR) - 30) + "-06-01";
        Screens.post(server, "health/adddiyfood", "uid", uid, "name", "牛肉面", "num", "1", "unit", "碗", "calorie", "900");
        Screens.post(server, "health/adddiyfood", "uid", uid, "name", "炸鸡", "num", "2", "unit", "块", "calorie", "1200");

        DietRecordMainActivity main = Robolectric.buildActivity(DietRecordMainActivity.class).setup().get();
        // (10 * 70 + 6.25 * 175 - 5 * 30 + 5) * 1.2 = 1978.5
        await("budget", () -> "预算1979".equals(text(main, R.id.tv_budget_ingestion_num)));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_l);
        // Row 0 is the 1200 kcal fried chicken: 1979 − 1200 = 779 left.
        eat(main, 0);
        await("fried chicken", () -> "779".equals(text(main, R.id.tv_ingestion_num)));
        assertEquals("还可摄入", text(main, R.id.tv_status));
        // Row 1 adds 900 kcal: 1200 + 900 = 2100, which is 121 over 1979. The number then shows
        // the excess and the status reads 超出预算.
        eat(main, 1);
        await("over budget", () -> "超出预算".equals(text(main, R.id.tv_status)));
        assertEquals("121", text(main, R.id.tv_ingestion_num));

        // Deleting the first eaten row removes the chicken: 1979 − 900 = 1079, and the status
        // returns to 还可摄入.
        row(main.getWindow().getDecorView(), R.id.rcl_diet_food, 0).findViewById(R.id.tv_item_bgaswipe_delete).performClick();
        await("chicken deleted", () -> "1079".equals(text(main, R.id.tv_ingestion_num)));
        assertEquals("还可摄入", text(main, R.id.tv_status));
    }

    @Test
    public void stepsPastTheTargetAndWhatTheyBurn() throws Exception {
        String uid = server.loggedInUser(app, "13800000147", "123456").getUid();
        Screens.post(server, "health/settargetstep", "uid", uid, "steps", "10000");
        Screens.post(server, "health/uploadsteps", "uid", uid, "steps", "12000");

        StepMainActivity screen = Robolectric.buildActivity(StepMainActivity.class).setup().get();
        await("steps", () -> "12000".equals(text(screen, R.id.tv_today_step)));
        // 12000 steps against the 10000 target is 2000 past it.
        assertEquals("已超越目标步数2000步", text(screen, R.id.tv_target_left));
        // 12000 steps of 0.7 m, 0.04 kcal a step, 0.08 l of petrol a km, 9 kcal a gram of fat
        assertEquals("今日走了8.40公里", text(screen, R.id.tv_today_km));
        // 12000 × 0.04 = 480.0 kcal. 8.4 km × 0.08 = 0.672, shown as 0.67 l. 480 / 9 = 53.33,
        // shown as 53.3 g.
        assertEquals("消耗了480.0千卡", text(screen, R.id.tv_use_ca));
        assertEquals("相当于节省了0.67升汽油", text(screen, R.id.tv_save_gasoline));
        assertEquals("相当燃烧了53.3克脂肪", text(screen, R.id.tv_burns_fat));
    }
}
