/*
 * Drives HealthFragment in a plain FragmentActivity against the stub server. It checks the latest
 * readings, where each card and shortcut leads, the permission prompts and their denial toasts,
 * editing a record value, and the signed-out state. The fields are shared state set by the
 * helpers: loggedIn seeds the user's health data, show hosts the tab and keeps its RecyclerView,
 * and row scrolls so a position's view holder exists. started pops the next started intent into
 * last, so answer can reply to a permission request with that same intent. open combines these and
 * waits until the seeded reading and all nine rows have loaded.
 */
package com.zd.yuyi.mvp.view.fragment.health;

import static com.zd.yuyi.mvp.view.activity.health.Ui.press;
import static com.zd.yuyi.mvp.view.activity.health.Ui.type;
import static com.zd.yuyi.mvp.view.activity.health.Ui.waitForToast;
import static com.zd.yuyi.mvp.view.activity.health.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.health.CustomHealthRecordActivity;
import com.zd.yuyi.mvp.view.activity.health.MyDevicesActivity;
import com.zd.yuyi.mvp.view.activity.health.Ui;
import com.zd.yuyi.mvp.view.activity.health.bloodpressure.BloodPressureMeasureActivity;
import com.zd.yuyi.mvp.view.activity.health.bloodpressure.BloodPressureRecordsActivity;
import com.zd.yuyi.mvp.view.activity.health.bloodsugar.BloodSugarMeasureActivity;
import com.zd.yuyi.mvp.view.activity.health.fetalheart.FetalHeartMeasureActivity;
import com.zd.yuyi.mvp.view.activity.health.weight.WeightRecordMainActivity;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.stubserver.HealthArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Rows: 0-2 the blood-pressure, blood-sugar and fetal-heart cards, 5 the record shortcuts, 6 the label, then the user's record items and the "add" row. */
@RunWith(RobolectricTestRunner.class)
public class HealthFragmentTest {

    @Rule
    public final TestServer server = new TestServer();

    /**
     * The action of the intent Android builds for a runtime permission request; that intent names
     * no component, so started() returns this action for it.
     */
    private static final String REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    private User user;
    private HealthArea.Health health;
    private FragmentActivity host;
    private RecyclerView list;
    /**
     * The intent started() last popped, kept so answer and receiveResult can deliver a result for
     * it.
     */
    private Intent last;

    private void loggedIn() {
        user = server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000001", "secret1");
        health = server.server().store().health(user.getUid());
        HealthArea.BloodPressure bp = new HealthArea.BloodPressure();
        bp.high_pressure = "128";
        bp.low_pressure = "82";
        bp.addtime = System.currentTimeMillis() / 1000;
        health.bloodPressure.add(bp);
        // recordValues is keyed by the item id as a string, so item 7's one value goes under "7"
        // and becomes the temperature row.
        health.recordItems.add(7);
        HealthArea.Value temperature = new HealthArea.Value();
        temperature.val = "36.8";
        health.recordValues.put("7", new java.util.ArrayList<>(java.util.Collections.singletonList(temperature)));
    }

    /** Hosts the tab as the main pager does: added to a FragmentActivity, then shown to the user. */
    private void open() throws InterruptedException {
        loggedIn();
        show();
        // Nine rows: the seven before the record items, the one seeded item and the add row.
        waitUntil(() -> "128".equals(text(0, R.id.first_value)) && list.getAdapter().getItemCount() == 9);
    }

    private void show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HealthFragment()).commitNow();
        // Marks the tab visible the way a pager does when the user reaches it; the tests rely on
        // this to make the tab load its data.
        host.getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(true);
        list = ((RefreshRecycleView) host.findViewById(R.id.rcl_my_health_data_container)).getRecyclerView();
    }

    private View row(int position) {
        // A RecyclerView binds only rows in view, so the position is scrolled to and the layout
        // run before its holder is looked up; otherwise the lookup returns null.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private String tap(int position, int id) {
        (id == 0 ? row(position) : row(position).findViewById(id)).performClick();
        return started();
    }

    private String started() {
        ShadowLooper.idleMainLooper();
        Intent intent = last = Shadows.shadowOf(host).getNextStartedActivity();
        // Returns null when nothing started, the action for an intent with no component such as a
        // permission request, and otherwise the target class name.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** Answers the permission request last started, the way the system hands the user's choice back. */
    private void answer(int result) {
        String[] names = last.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Every requested permission gets the same result.
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, result);
        // A grant is also applied to the application, so later permission checks pass; the names
        // and results then go back in the extras the activity turns into its permission callback.
        if (result == PackageManager.PERMISSION_GRANTED) Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Shadows.shadowOf(host).receiveResult(last, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void showsTheLatestReadingsAndOpensEachModule() throws Exception {
        open();
        assertEquals("收缩压", text(0, R.id.first_title));
        assertEquals("82", text(0, R.id.second_value));
        assertEquals("体温", ((TextView) row(7)).getText().toString());
        assertEquals("36.8℃", ((com.zd.yuyi.mvp.view.widget.SeparatedTextview) row(7)).getSecondText());

        // blood pressure asks for the location permissions first
        assertEquals(REQUEST, tap(0, R.id.icon));
        // Fine location is the first permission asked for.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, Shadows.shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        answer(PackageManager.PERMISSION_GRANTED);
        // Once granted, the same tap goes on to start the measuring screen.
        assertEquals(BloodPressureMeasureActivity.class.getName(), started());

        assertEquals(BloodSugarMeasureActivity.class.getName(), tap(1, R.id.icon));
        // The fetal-heart module's storage permissions are granted beforehand, so its tap starts
        // the activity instead of a request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(FetalHeartMeasureActivity.class.getName(), tap(2, R.id.icon));
        assertEquals(BloodPressureRecordsActivity.class.getName(), tap(0, R.id.cl_measure_data_container));
        assertEquals(WeightRecordMainActivity.class.getName(), tap(5, R.id.iv_weight_record));
        // Position 8 is the add row; tapping it as a whole opens the record item chooser, and last
        // keeps that intent for the result below.
        assertEquals(CustomHealthRecordActivity.class.getName(), tap(8, 0));
        // coming back from choosing the record items reloads them
        health.recordItems.add(8);
        // A result with no data is enough: the tab reloads, the list grows to ten rows and item 8
        // takes position 8, ahead of the add row.
        Shadows.shadowOf(host).receiveResult(last, android.app.Activity.RESULT_OK, null);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("心率", ((TextView) row(8)).getText().toString());
        host.findViewById(R.id.tv_my_device).performClick();
        assertEquals(MyDevicesActivity.class.getName(), started());
    }

    @Test
    public void aDeniedPermissionNamesItsModuleAndARecordItemTakesANewValue() throws Exception {
        open();
        assertEquals(REQUEST, tap(2, R.id.icon));
        answer(PackageManager.PERMISSION_DENIED);
        waitForToast("未开启权限不能正常使用胎心率测量模块");
        assertEquals(REQUEST, tap(0, R.id.icon));
        answer(PackageManager.PERMISSION_DENIED);
        waitForToast("未开启权限不能正常使用血压测量模块");
        // Denying starts nothing further.
        assertNull(started());

        // Tapping the temperature row opens a dialog for a new value.
        tap(7, 0);
        type(0, "  ");
        press("更新");
        // Spaces alone count as empty: the toast appears and the dialog stays open.
        waitForToast("健康数据不能为空");
        assertTrue(Ui.dialog().isShowing());
        type(0, "37.2");
        press("更新");
        waitForToast("更新数据成功");
        assertEquals("37.2℃", ((com.zd.yuyi.mvp.view.widget.SeparatedTextview) row(7)).getSecondText());
        // The new value is appended on the server after the seeded one, at index 1.
        assertEquals("37.2", health.recordValues.get("7").get(1).val);
    }

    @Test
    public void withNoUserSignedInTheTabAsksToLogInFirst() {
        // loggedIn() is not called, so no user is signed in.
        show();
        host.findViewById(R.id.tv_my_device).performClick();
        assertTrue(Ui.withText(Ui.dialog().getWindow().getDecorView(), "您还未登录,立刻去登录?") != null);
        // Without a user the card starts nothing and its reading is empty.
        assertNull(tap(0, R.id.icon));
        assertEquals("", text(0, R.id.first_value));
    }
}
