/*
 * Tests the weight screens with the test server. setWeight opens the weight dialog from a given
 * button, sets its ruler and confirms. Each summary field is awaited after each setting, because
 * the server's answer arrives asynchronously. The first test follows a gain onto the summary and
 * into the history list. The second checks a loss, and that a target is refused until its end date
 * is set.
 */
package com.zd.yuyi.mvp.view.activity.health.weight;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.UiDriver.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.mvp.view.widget.RuleView;
import com.zd.yuyi.mvp.view.widget.picker.datepicker.DatePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WeightRecordMainActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Opens the setting dialog from the given button, moves its ruler to kg and confirms. The
     * dialog is looked up as a fragment, so it must already be added when the tap returns.
     */
    static void setWeight(WeightRecordMainActivity screen, int button, float kg) {
        tap(screen, button);
        WeightSettingDialog dialog = (WeightSettingDialog) screen.getSupportFragmentManager().findFragmentByTag("");
        ((RuleView) dialog.getView().findViewById(R.id.ruleview)).setCurrentValue(kg);
        dialog.getView().findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void enteredWeightShowsOnTheSummaryAndInTheHistory() {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800138000", "secret1");
        WeightRecordMainActivity screen = Robolectric.buildActivity(WeightRecordMainActivity.class).setup().get();

        setWeight(screen, R.id.tv_set_start_weight, 52.0f);
        await("start weight", () -> text(screen, R.id.tv_start_weight).equals("52.0kg"));
        setWeight(screen, R.id.tv_set_weight, 54.5f);
        await("new weight", () -> text(screen, R.id.tv_new_weight).equals("54.5kg"));
        // 54.5 − 52.0 = 2.5 kg more than the start weight.
        assertEquals("比原来重", text(screen, R.id.tv_weight_status));
        assertEquals("2.5kg", text(screen, R.id.tv_weight_increment));

        tap(screen, R.id.iv_weight_record);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        WeightRecordHistoryActivity history = Robolectric.buildActivity(WeightRecordHistoryActivity.class, next).setup().get();
        RecyclerView list = ((RefreshRecycleView) history.findViewById(R.id.rcl_weight_container)).getRecyclerView();
        // The test waits for three rows. The newest record, holding both weights just set, is
        // expected at position 1.
        await("history rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Rows exist only after the list is measured and laid out, so the size is given by hand.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View newest = list.getLayoutManager().findViewByPosition(1);
        assertEquals("52.0kg", ((TextView) newest.findViewById(R.id.tv_start_weight)).getText().toString());
        assertEquals("54.5kg", ((TextView) newest.findViewById(R.id.tv_new_weight)).getText().toString());
    }

    @Test
    public void lossShowsAsLighterAndATargetNeedsItsEndDate() {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800138000", "secret1");
        WeightRecordMainActivity screen = Robolectric.buildActivity(WeightRecordMainActivity.class).setup().get();
        setWeight(screen, R.id.tv_set_start_weight, 60.0f);
        await("start weight", () -> text(screen, R.id.tv_start_weight).equals("60.0kg"));
        setWeight(screen, R.id.tv_set_weight, 57.5f);
        await("new weight", () -> text(screen, R.id.tv_new_weight).equals("57.5kg"));
        // 57.5 − 60.0 gives a 2.5 kg loss. The increment is shown without a sign and the status
        // switches to lighter.
        assertEquals("比原来轻", text(screen, R.id.tv_weight_status));
        assertEquals("2.5kg", text(screen, R.id.tv_weight_increment));

        setWeight(screen, R.id.tv_set_new_target, 55.0f);
        // With no end date chosen, confirming the target is refused with a toast and the dialog
        // stays added.
        awaitToast("请设置目标结束时间!");
        WeightSettingDialog dialog = (WeightSettingDialog) screen.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog.isAdded());
        DatePickerView picker = dialog.getView().findViewById(R.id.date_picker);
        // Next year is picked, so the end date lies in the future.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        picker.getYearWv().setSelectedValue(year);
        // The wheel is moved and the picker's selection callback is run by hand, as a user's
        // scroll would do both. getSelectedDate then reflects the new year.
        picker.onItemSelected(picker.getYearWv(), year);
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        await("target", () -> text(screen, R.id.tv_target_weight).equals("55.0kg"));
        // The remaining-time field shows the picked date in Chinese year-month-day form, formatted
        // here the same way.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(picker.getSelectedDate()), text(screen, R.id.tv_remainder_time));
    }
}
