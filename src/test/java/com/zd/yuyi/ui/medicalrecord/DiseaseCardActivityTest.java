/*
 * Tests the disease card form against the test server. Consultations are seeded through
 * ConsultSeed, and the form is built directly with a type extra: 1 for the text form and 2 for the
 * phone form. The first test leaves unpaid consultations of both kinds. It checks that each form
 * starts the pay screen for its kind, stores that kind in ConsultStatusHelper, and refuses to
 * send. The second test fills the device cache with the user's records, then tries an empty
 * description, one equal to an existing card, and a new one that is sent and leads to
 * NullActivity.
 */
package com.zd.yuyi.ui.medicalrecord;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.ConsultStatusHelper;
import com.zd.yuyi.ui.activity.NullActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The disease card form's rules: an unpaid consultation of the kind, a missing description, a repeated one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class DiseaseCardActivityTest {
    /**
     * Starts a fresh test server for each test.
     */
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Puts the kind in the intent's type extra, as a caller of the form would.
     */
    private DiseaseCardActivity open(int type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DiseaseCardActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(DiseaseCardActivity.class, intent).setup().get();
    }

    /** The pay screen started for that kind (the started-screens queue is the whole app's). */
    private Intent awaitPay(DiseaseCardActivity form, int type) {
        Intent[] started = new Intent[1];
        // Each poll takes one started intent and keeps waiting until one carries the wanted type.
        // Intents of another type are consumed along the way.
        await("pay screen started", () -> (started[0] = shadowOf(form).getNextStartedActivity()) != null
                && started[0].getIntExtra("type", 0) == type);
        return started[0];
    }

    @Test
    public void anUnpaidConsultationOpensThePayScreenAndBlocksANewOneOfItsKind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int uid = ConsultSeed.signedIn(server, "13800138001");
        ConsultSeed.record(server, uid, "张三");
        // Two text cards (is_phone 0) and two phone cards (is_phone 1), all about the user's first
        // record.
        ConsultSeed.card(server, uid, 0, "咳嗽一周");
        ConsultSeed.card(server, uid, 0, "嗓子疼");
        ConsultSeed.card(server, uid, 1, "头痛三天");
        ConsultSeed.card(server, uid, 1, "发烧两天");
        ConsultSeed.callEnded(server, 5, 60);

        DiseaseCardActivity text = open(1);
        Intent pay = awaitPay(text, ConsultStatusHelper.TYPE_TEXT);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(ConsultStatusHelper.TYPE_TEXT, pay.getIntExtra("type", 0));
        // After the form finds the unpaid consultation, the helper's status for the text kind
        // equals the kind's constant itself.
        assertEquals(ConsultStatusHelper.TYPE_TEXT, new ConsultStatusHelper(app).getStatus(ConsultStatusHelper.TYPE_TEXT));
        type(text, R.id.et_description, "胃疼");
        tap(text, R.id.btn_send);
        await("text refused", () -> ShadowToast.showedToast("您还有未支付的文字咨询，暂不能创建新的咨询!"));
        // A refused send leaves the form open.
        assertFalse(text.isFinishing());

        DiseaseCardActivity phone = open(2);
        assertEquals(View.VISIBLE, phone.findViewById(R.id.ll_call).getVisibility());
        // The phone form shows the call row and a price line. The line is awaited because it is
        // filled in after the form opens.
        await("price shown", () -> text(phone, R.id.tv_explain).equals("电话咨询收费标准：2元/分钟"));
        pay = awaitPay(phone, ConsultStatusHelper.TYPE_PHONE);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(ConsultStatusHelper.TYPE_PHONE, new ConsultStatusHelper(app).getStatus(ConsultStatusHelper.TYPE_PHONE));
        type(phone, R.id.et_description, "胃疼");
        tap(phone, R.id.btn_call);
        await("phone refused", () -> ShadowToast.showedToast("您还有未支付的电话咨询，暂不能创建新的咨询!"));
        assertFalse(phone.isFinishing());
    }

    @Test
    public void aCardNeedsADescriptionThatIsNotARepeat() throws Exception {
        int uid = ConsultSeed.signedIn(server, "13800138001");
        ConsultSeed.record(server, uid, "张三");
        ConsultSeed.card(server, uid, 0, "咳嗽一周");
        // The data array from the record list answer is saved in DiseaseCardCache, so the form
        // finds the record on the device without opening the list screen.
        new com.zd.yuyi.storage.DiseaseCardCache(RuntimeEnvironment.getApplication()).saveData(
                ConsultSeed.post(server, "yuyiapi/record/list", "uid", String.valueOf(uid)).getJSONArray("data").toString());

        DiseaseCardActivity phone = open(2);
        tap(phone, R.id.btn_call);
        // The empty description is refused with no wait, so the latest toast can be read directly.
        assertEquals("病情描述不能为空!", ShadowToast.getTextOfLatestToast());

        // This text is the same as the seeded card's, so the server's repeat rule refuses it.
        type(phone, R.id.et_description, "咳嗽一周");
        tap(phone, R.id.btn_call);
        await("repeat refused", () -> ShadowToast.showedToast("病情卡内容重复，请仔细描述病情！"));
        assertFalse(phone.isFinishing());

        type(phone, R.id.et_description, "夜里咳得厉害");
        tap(phone, R.id.btn_call);
        await("sent", () -> ShadowToast.showedToast("提交成功，医生将尽快给您回电"));
        assertTrue(phone.isFinishing());
        Intent next = shadowOf(phone).getNextStartedActivity();
        assertEquals(NullActivity.class.getName(), next.getComponent().getClassName());
        // The screen started after a phone card is sent is NullActivity with tag 2.
        assertEquals(2, next.getIntExtra("tag", 0));
    }
}
