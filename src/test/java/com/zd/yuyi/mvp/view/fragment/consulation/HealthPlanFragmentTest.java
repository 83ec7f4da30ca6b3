/*
 * Checks that ordering a signed doctor's health plan with the WeChat channel creates an unpaid
 * order and leaves the order button enabled. It also checks that HealthPlanActivity puts its
 * fragment in place on creation. The first test reaches the plan through
 * QRCodeScannerResultActivity, the doctor page, using SignDriver to tap rows and scroll the plan
 * list.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.UiDriver;
import com.zd.yuyi.mvp.view.activity.consulation.HealthPlanActivity;
import com.zd.yuyi.mvp.view.activity.sign.QRCodeScannerResultActivity;
import com.zd.yuyi.mvp.view.fragment.sign.SignDriver;
import com.zd.yuyi.stubserver.SignData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A signed doctor's health plan, paid with WeChat: there is no WeChat app, so it stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class HealthPlanFragmentTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void aPlanOrderedWithoutWechatStaysUnpaid() {
        String uid = server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000007", "secret7").getUid();
        // The doctor is recorded as signed to this user in the server's store before the page
        // loads.
        server.server().store().sign().signed(uid).add("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeScannerResultActivity.class).putExtra("doctorId", "1");
        Activity page = Robolectric.buildActivity(QRCodeScannerResultActivity.class, intent).setup().get();
        SignDriver.tapRow(page, "慢病管理计划");
        // 30 元 a follow-up, once a month, for one month
        SignDriver.scrollTo(page, R.id.rcl_health_plan_container, R.id.tv_amount);
        assertEquals("¥30.0", UiDriver.text(page, R.id.tv_amount));
        SignDriver.tapInList(page, R.id.rcl_health_plan_container, R.id.iv_payment_type_wx);
        UiDriver.tap(page, R.id.btn_health_plan);
        // Robolectric has no WeChat app installed, so the payment stops at this toast.
        UiDriver.awaitToast("请先安装微信再选择微信支付方式进行支付~");
        SignData.Order order = server.server().store().sign().orders.get(0);
        assertEquals("wx", order.channel);
        assertEquals(30.0, order.amount, 0);
        // The order still reached the server with the wx channel and the 30.0 amount, but it was
        // never paid.
        assertFalse(order.paid);
        // The order button stays enabled after the failed payment.
        assertTrue(page.findViewById(R.id.btn_health_plan).isEnabled());
    }

    @Test
    public void theHealthPlanScreenOpensUnderItsStatusBar() {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000008", "secret8");
        HealthPlanActivity screen = Robolectric.buildActivity(HealthPlanActivity.class).setup().get();
        // The fragment is found in its container right after setup, with no waiting.
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(R.id.fl_health_plan_container));
    }
}
