/*
 * Exercises four about-me screens against the stub server: the health data lists, activating a
 * plan with a code, purchase history, and the phone-auth button. Tests that need a user sign in a
 * fixed account, seed the server store, build the activity with Robolectric, and then wait for
 * text. Screens.awaitText checks that text against a dump of the whole view tree and keeps idling
 * the main loop until it appears.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.mvp.view.activity.aboutme.Screens.answerDialog;
import static com.zd.yuyi.mvp.view.activity.aboutme.Screens.awaitText;
import static com.zd.yuyi.mvp.view.activity.aboutme.Screens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.stubserver.ConsultData;
import com.zd.yuyi.stubserver.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AboutMeScreensTest {
    @Rule
    public final TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    private Store.Account signIn() {
        User user = server.loggedInUser(app, "13800138000", "secret1");
        return server.server().store().byUid(user.getUid());
    }

    /**
     * Returns local-time Unix seconds with a 1-based month. For example, (2024, 3, 5, 8, 30) sets
     * Calendar month 2, so March 5 at 08:30. clear() first zeroes the seconds and milliseconds, so
     * the value is exact.
     */
    private static long seconds(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis() / 1000L;
    }

    @Test
    public void healthDataListsTheStoredKindsAndOneKindsValues() {
        Store.Account account = signIn();
        Store store = server.server().store();
        // Kind 7 gets two readings and kind 9 gets one, so the first screen lists two kinds, and
        // seeing "血氧" shows that list has loaded.
        store.addMeasurement(account, 7, "体温", "36.5", seconds(2024, 3, 5, 8, 30));
        store.addMeasurement(account, 9, "血氧", "98", seconds(2024, 3, 6, 9, 0));
        store.addMeasurement(account, 7, "体温", "37.2", seconds(2024, 4, 2, 20, 15));
        MyHealthDataActivity screen = Robolectric.buildActivity(MyHealthDataActivity.class).setup().get();
        awaitText(screen, "血氧");

        RecyclerView kinds = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.fl_my_health_data_container)).getChildAt(0);
        // The assertions after this click expect position 0 to be kind 7: both of its values show
        // and the other kind's value 98 does not.
        kinds.findViewHolderForAdapterPosition(0).itemView.performClick();
        awaitText(screen, "37.2");
        String shown = screen(screen);
        assertFalse(shown, shown.contains("98"));
        // "05日" comes from the March 5 reading and "20:15" from the April 2 reading; the screen
        // dump is used as the failure message.
        assertEquals(shown, true, shown.contains("36.5") && shown.contains("20:15") && shown.contains("05日"));
    }

    @Test
    public void anActivationCodeAddsThePlanOnce() {
        signIn();
        Store.Plan plan = new Store.Plan();
        plan.nickname = "李医生";
        plan.health_plan_type = "年度健康计划";
        String code = server.server().store().issuePlanCode(plan);
        MyHealthPlanActivity screen = Robolectric.buildActivity(MyHealthPlanActivity.class).setup().get();
        awaitText(screen, "暂无签约的健康计划");

        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.rcl_my_health_plan_container)).getChildAt(0);
        // the code header BRVAH wraps in its header layout
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        // A single space is rejected on the device with a format toast before the real code is
        // tried.
        answerDialog(" ", "激活");
        awaitToast("激活码格式有误");
        answerDialog(code, "激活");
        awaitToast("激活成功");
        awaitText(screen, "李医生");
        // Once activated, the code can no longer be taken from the store, so it cannot be used
        // twice.
        assertNull(server.server().store().takePlanCode(code));

        // A fresh screen still shows the plan, so the activation was stored on the server and not
        // only in the first list.
        MyHealthPlanActivity again = Robolectric.buildActivity(MyHealthPlanActivity.class).setup().get();
        awaitText(again, "年度健康计划");
    }

    @Test
    public void purchaseHistoryShowsTheUsersPaidConsultations() {
        Store.Account account = signIn();
        ConsultData consult = server.server().store().consult();
        // Both consultations start unpaid, each with a charge of 30.00 under its own order number.
        for (String orderNo : new String[]{"A1", "A2"}) { // a phone consultation charged at 30.00 each
            ConsultData.Consultation c = new ConsultData.Consultation();
            c.id = consult.nextId();
            c.uid = account.profile.uid;
            c.type = 1;
            c.status = ConsultData.WAITING_PAYMENT;
            c.orderNo = orderNo;
            c.addtime = seconds(2024, 5, 1, 10, 0);
            consult.consultations.add(c);
            ConsultData.Charge charge = new ConsultData.Charge();
            charge.orderNo = orderNo;
            charge.amount = "30.00";
            consult.charges.add(charge);
        }
        consult.paid("A1"); // the billing service's report: only tests pay
        PurchaseHistoryActivity screen = Robolectric.buildActivity(PurchaseHistoryActivity.class).setup().get();
        awaitText(screen, "电话咨询");
        awaitText(screen, "30.00");
        RefreshRecycleView list = screen.findViewById(R.id.rcl_purchage_history_container);
        // Only A1 was marked paid, so only one order is listed.
        assertEquals(1, list.getRecyclerView().getAdapter().getItemCount()); // the unpaid one is no order
    }

    @Test
    public void phoneAuthOpensTheAutoStartSettings() {
        // No user is signed in for this test.
        PhoneAuthActivity screen = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
        tap(screen, R.id.btn_to_auth);
        awaitToast("请允许“核心服务持续运行”");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // the host resolves any explicit component, so the first maker's auto-start manager opens
        assertEquals("com.miui.securitycenter", opened.getComponent().getPackageName());
    }
}
