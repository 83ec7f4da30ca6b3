/*
 * Seeds a consultation the doctor has answered and opens RecentConsulationActivity in its payment
 * view. It tries each payment method, checking the message each one shows and that none of them
 * pays. It then pays the WeChat charge on the stub server and builds the intent WeChat would send
 * to WXPayEntryActivity. Afterwards the payment screen must close with RESULT_OK, the app's user
 * must be back at consultation status 0 and the consultation must be finished. data is the
 * server's own record, so charges and status changes made through the app show up on it directly.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import static com.zd.yuyi.ConsultSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zd.yuyi.ConsultSteps;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.activity.consulation.RecentConsulationActivity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.sp.ObjectPreference;
import com.zd.yuyi.stubserver.ConsultData;
import com.zd.yuyi.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Paying a consultation the doctor has answered: the payment stand-ins never pay; only this test does. */
@RunWith(RobolectricTestRunner.class)
public class WaitForPaymentFragmentTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * method is the view id of a payment icon; the screen settles after choosing it and again
     * after confirming.
     */
    private void pay(Activity screen, int method) throws Exception {
        screen.findViewById(method).performClick();
        settle();
        screen.findViewById(R.id.btn_confirm_pay).performClick();
        settle();
    }

    @Test
    public void alipayAndWechatLeaveItUnpaidUntilThePaymentIsMade() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        User user = server.loggedInUser(ctx, "13800000001", "secret1");
        ConsultData data = server.server().store().consult();
        ConsultData.Consultation c = new ConsultData.Consultation();
        c.id = data.nextId();
        c.uid = user.getUid();
        c.doctorId = "1";
        c.type = 1;
        c.addtime = System.currentTimeMillis() / 1000L;
        c.expiresAt = c.addtime + 600;
        c.status = ConsultData.WAITING_REPLY;
        data.consultations.add(c);
        // The admin reply sets the five-minute call duration the payment view shows and moves the
        // consultation to waiting for payment.
        ConsultSteps.admin(server, "admin/consult/reply?consult_id=" + c.id + "&duration=00:05:00");
        user.setConsultID(c.id);
        // Status 3 here and consulationType 3 below together select the payment view.
        user.setCousultStatus(3);
        ObjectPreference.saveObject(ctx, user);

        Activity screen = Robolectric.buildActivity(RecentConsulationActivity.class,
                new Intent(ctx, RecentConsulationActivity.class).putExtra("consulationType", 3)).setup().get();
        settle();
        // The doctor's name and the call duration come from the server's answer.
        assertNotNull(ConsultSteps.withText(screen.getWindow().getDecorView(), "王建国"));
        assertNotNull(ConsultSteps.withText(screen.getWindow().getDecorView(), "通话时长: 00:05:00"));
        // the phone price the doctor's page shows
        assertNotNull(ConsultSteps.withText(screen.getWindow().getDecorView(), server.server().store().sign().doctor("1").tel_price + "元"));

        // Alipay is the default; its SDK turns away a payment within 3 s of the last one (or of boot)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        pay(screen, R.id.iv_payment_type_alipay);
        // the served Alipay SDK answers on its own thread after a few seconds
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            // Sleeping lets the SDK's own thread run; idling then runs whatever it posted, and the
            // loop gives up after 200 rounds of 50 ms, about ten seconds.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        pay(screen, R.id.iv_payment_type_wx);
        assertEquals("请先安装微信再选择微信支付方式进行支付~", ShadowToast.getTextOfLatestToast());
        pay(screen, R.id.iv_payment_type_union);
        assertEquals("暂不支持该支付方式", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Two charges are on record, one each for Alipay and WeChat; the unsupported method
        // created none.
        assertEquals(2, data.charges.size());
        // Neither charge is paid, and the consultation still waits for payment.
        assertFalse(data.charges.get(0).paid || data.charges.get(1).paid);
        assertEquals(ConsultData.WAITING_PAYMENT, c.status);

        // Test code pays: the billing service reports the WeChat charge paid, and WeChat answers the app
        assertTrue(data.paid(c.orderNo));
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_OK;
        // prepayId is set to the WeChat charge's id, the second one recorded.
        resp.prepayId = data.charges.get(1).id;
        Bundle extras = new Bundle();
        // The response is flattened into a bundle with the SDK's own keys, the form
        // WXPayEntryActivity reads from its intent.
        resp.toBundle(extras);
        String content = "weixin://pay";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // The checksum is computed from the same content, SDK version and package as the extras
        // beside it, so all of them have to change together.
        Intent fromWechat = new Intent(ctx, WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat).setup().get();
        settle();
        assertTrue(entry.isFinishing());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // The app-wide user, not only the saved copy, must now show consultation status 0.
        assertEquals(0, YuyiApplication.getAppComponent().getUser().getCousultStatus());
        assertEquals(ConsultData.FINISHED, c.status);
    }
}
