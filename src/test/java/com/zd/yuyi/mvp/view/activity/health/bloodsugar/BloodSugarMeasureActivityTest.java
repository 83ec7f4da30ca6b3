/*
 * Tests the blood-sugar screens with the test server. A reading entered by hand, with its meal
 * type, must show in the detail view and come back from the server in the history list. Values
 * outside 2–33 must be refused with the app's toast. tapText is shared with the blood-pressure
 * tests to click dialog buttons by their label.
 */
package com.zd.yuyi.mvp.view.activity.health.bloodsugar;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.UiDriver.type;
import static com.zd.yuyi.mvp.view.activity.health.bloodpressure.BloodPressureMeasureActivityTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.health.MyDevicesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BloodSugarMeasureActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Clicks every TextView under root whose text equals the label. It keeps walking after a
     * match, so a label that occurs twice gets two clicks.
     */
    public static void tapText(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapText(((ViewGroup) root).getChildAt(i), label);
        }
    }

    @Test
    public void enteredReadingShowsAndComesBackInTheHistory() {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800138000", "secret1");
        BloodSugarMeasureActivity screen = Robolectric.buildActivity(BloodSugarMeasureActivity.class).setup().get();
        // No meter bound yet: the bind screen, whose button opens the device list.
        tap(screen, R.id.btn_bind_dev);
        // With no meter bound, the bind button must start the device list screen. The test only
        // checks the started intent and does not open that screen.
        assertEquals(MyDevicesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        tap(screen, R.id.tv_input_with_hand);
        // The type picker opens as a dialog; tapping the after-meal label there must copy it back
        // onto the screen's type field.
        tap(screen, R.id.tv_input_type);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "餐后");
        assertEquals("餐后", text(screen, R.id.tv_input_type));
        type(screen, R.id.et_value, "12.5");
        tap(screen, R.id.btn_record);
        // The result type shown combines the chosen meal type with the blood-sugar label.
        await("detail shown", () -> screen.findViewById(R.id.tv_result_type) != null && "餐后血糖".equals(text(screen, R.id.tv_result_type)));
        assertEquals("12.5", text(screen, R.id.tv_value));

        BloodSugarRecordsActivity records = Robolectric.buildActivity(BloodSugarRecordsActivity.class).setup().get();
        await("history row", () -> {
            // The blood-sugar records screen uses the same container id as the blood-pressure one.
            scrollToEnd(records, R.id.rcl_blood_pressure_container);
            return records.findViewById(R.id.tv_blood_sugar_value) != null;
        });
        // A 12.5 after-meal reading counts as one abnormal result in the history summary.
        assertEquals("餐后 12.5mmol/L", text(records, R.id.tv_blood_sugar_value));
        assertEquals("共1次异常", text(records, R.id.tv_unusual_count));

        ((View) records.findViewById(R.id.tv_blood_sugar_value).getParent()).performClick();
        await("detail of the row", () -> records.findViewById(R.id.tv_value) != null && "12.5".equals(text(records, R.id.tv_value)));
        assertEquals("餐后血糖", text(records, R.id.tv_result_type));
    }

    @Test
    public void valuesOutside2To33AreRefusedWithTheAppsMessage() {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800138000", "secret1");
        BloodSugarMeasureActivity screen = Robolectric.buildActivity(BloodSugarMeasureActivity.class).setup().get();
        tap(screen, R.id.tv_input_with_hand);
        // Each value lies just outside a bound: 1.99 under 2 and 33.01 over 33.
        for (String value : new String[]{"1.99", "33.01"}) {
            ShadowToast.reset();
            type(screen, R.id.et_value, value);
            tap(screen, R.id.btn_record);
            assertEquals("血糖值数值有误", ShadowToast.getTextOfLatestToast());
        }
        // The bound 2 itself is accepted. Since the type was never picked, the detail shows the
        // before-meal type.
        type(screen, R.id.et_value, "2");
        tap(screen, R.id.btn_record);
        await("detail shown", () -> screen.findViewById(R.id.tv_value) != null && "2".equals(text(screen, R.id.tv_value)));
        assertEquals("餐前血糖", text(screen, R.id.tv_result_type));
    }
}
