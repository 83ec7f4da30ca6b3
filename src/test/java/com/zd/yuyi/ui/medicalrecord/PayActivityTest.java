/*
 * Runs the pay flow against the stub server from the TestServer rule, using simulated telephony
 * broadcasts and the ConsultStatusHelper mark that records which consultation kind awaits payment.
 * Each test sets up a signed-in user and cards through ConsultSeed calls, then fires broadcasts
 * the app reacts to. The reaction arrives asynchronously, so each test waits on something it can
 * observe: a started activity or a cleared mark. The pay screen is then built from the exact
 * intent the app started, so its type, duration and cost text come from what the app put into that
 * intent.
 */
package com.zd.yuyi.ui.medicalrecord;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.ConsultStatusHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * A phone consultation's call ends (PhoneStatusReceiver) and its unpaid order opens the pay screen,
 * where Alipay (the served SDK, nothing is paid on this host) fails: the order stays unpaid, and the
 * screen says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class PayActivityTest {
    /**
     * JUnit makes a new test instance for every test method, so each test gets its own TestServer
     * and starts from an empty store.
     */
    @Rule
    public final TestServer server = new TestServer();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any call state is set, because every call-state broadcast in these tests
        // is read back through TelephonyManager.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The shadow TelephonyManager's state is set before the broadcast goes out, so whatever reads
     * the state on receipt sees the new value. Idling the main looper delivers the broadcast
     * before the next call() runs, which keeps a sequence such as ringing, offhook, idle in order.
     */
    private void call(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aCallsUnpaidOrderOpensThePayScreenAndStaysUnpaid() throws Exception {
        int uid = ConsultSeed.signedIn(server, "13800138001");
        ConsultSeed.record(server, uid, "张三");
        ConsultSeed.card(server, uid, 1, "头痛三天");
        ConsultSeed.card(server, uid, 1, "发烧两天");
        ConsultSeed.callEnded(server, 3, 125);

        // A full answered call ends in IDLE after OFFHOOK. The second test starts at OFFHOOK and
        // reaches the same ending.
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        call(TelephonyManager.CALL_STATE_IDLE);
        // A one-element array lets the lambda store the intent, since a lambda can only capture
        // effectively final locals. getNextStartedActivity removes the intent it returns, so it is
        // kept on the poll where it first appears.
        Intent[] started = new Intent[1];
        await("pay screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PayActivity.class.getName(), started[0].getComponent().getClassName());
        // Opening the pay screen leaves the TYPE_PHONE mark set.
        assertEquals(ConsultStatusHelper.TYPE_PHONE, new ConsultStatusHelper(app).getStatus(ConsultStatusHelper.TYPE_PHONE));

        // Built from the app's own intent, so the labels asserted below come from its extras.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started[0]).setup().get();
        assertEquals("电话咨询", text(pay, R.id.tv_type));
        assertEquals("125 秒", text(pay, R.id.tv_duration));
        assertEquals("6.00 元", text(pay, R.id.tv_cost));

        // the Alipay SDK turns away a payment within 3 s of boot, and answers from its own thread
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // This runs only after the five seconds above have been idled away.
        tap(pay, R.id.tv_pay);
        // Polled, since the SDK's answer comes from another thread and only then is the toast
        // shown.
        await("Alipay's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment closes the screen but keeps the TYPE_PHONE mark, so the order still
        // counts as unpaid.
        assertTrue(pay.isFinishing());
        assertEquals(ConsultStatusHelper.TYPE_PHONE, new ConsultStatusHelper(app).getStatus(ConsultStatusHelper.TYPE_PHONE));
    }

    @Test
    public void aCallWithNothingToPayClearsTheMarkAndOpensNothing() throws Exception {
        int uid = ConsultSeed.signedIn(server, "13800138001");
        ConsultSeed.record(server, uid, "张三");
        ConsultSeed.card(server, uid, 1, "头痛三天");
        ConsultSeed.callEnded(server, 2, 300);
        // The mark is set by hand here so the test can see it cleared once the server reports
        // nothing to pay.
        new ConsultStatusHelper(app).markUnpaid(ConsultStatusHelper.TYPE_PHONE);

        call(TelephonyManager.CALL_STATE_OFFHOOK);
        call(TelephonyManager.CALL_STATE_IDLE);
        // Waits for status 0 instead of sleeping, because clearing follows a server round trip.
        await("mark cleared", () -> new ConsultStatusHelper(app).getStatus(ConsultStatusHelper.TYPE_PHONE) == 0);
        // Only checked after the mark has cleared, so a pay screen started by that same reaction
        // would already be queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aClosedDiseaseCardOpensThePayScreenOnlyWhenItsTextOrderIsUnpaid() throws Exception {
        int uid = ConsultSeed.signedIn(server, "13800138001");
        ConsultSeed.record(server, uid, "张三");
        ConsultSeed.card(server, uid, 0, "咳嗽一周");
        new ConsultStatusHelper(app).markUnpaid(ConsultStatusHelper.DISEASE_CARD);

        // the free consultation closed: nothing to pay
        app.sendBroadcast(new Intent("android.intent.action.YUYI_CLOSE_CARD"));
        // After the first close the TYPE_TEXT status must reach 0, and no activity may be queued.
        await("mark cleared", () -> new ConsultStatusHelper(app).getStatus(ConsultStatusHelper.TYPE_TEXT) == 0);
        assertNull(shadowOf(app).getNextStartedActivity());

        // This card differs from the first only in its text. The same close broadcast now starts
        // the pay screen, so the outcome follows the server's order state and not the broadcast
        // itself.
        ConsultSeed.card(server, uid, 0, "嗓子疼");
        app.sendBroadcast(new Intent("android.intent.action.YUYI_CLOSE_CARD"));
        Intent[] started = new Intent[1];
        await("pay screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The pay path sets the TYPE_TEXT mark again.
        assertEquals(ConsultStatusHelper.TYPE_TEXT, new ConsultStatusHelper(app).getStatus(ConsultStatusHelper.TYPE_TEXT));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started[0]).setup().get();
        assertEquals("文字咨询", text(pay, R.id.tv_type));
        assertEquals("10.00 元", text(pay, R.id.tv_cost));
        // The rl_type row is hidden for a text consultation, while the phone case above fills in
        // the duration.
        assertEquals(android.view.View.GONE, pay.findViewById(R.id.rl_type).getVisibility());
    }
}
