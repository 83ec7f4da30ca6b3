/*
 * Seeds the stub server with a phone consultation still waiting for the doctor. It stores that
 * consultation's id and status on the signed-in user, then opens RecentConsulationActivity to
 * check the detail, the cancel prompt and the cancellation. The test keeps the Consultation object
 * it added to the server's list, so after confirming it asserts the status straight on that
 * object.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import static com.zd.yuyi.ConsultSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zd.yuyi.ConsultSteps;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.consulation.RecentConsulationActivity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.sp.ObjectPreference;
import com.zd.yuyi.stubserver.ConsultData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The consultation waiting for the doctor's call: its detail, and cancelling it after confirming. */
@RunWith(RobolectricTestRunner.class)
public class ConsulationDetailFragmentTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void theWaitingConsultationShowsItsTimeLeftAndCanBeCancelled() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ConsultSteps.quietPhone();
        ConsultSteps.addDoctor(server);
        User user = server.loggedInUser(ctx, "13800000001", "secret1");
        ConsultData data = server.server().store().consult();
        ConsultData.Consultation c = new ConsultData.Consultation();
        c.id = data.nextId();
        c.uid = user.getUid();
        c.doctorId = "7";
        c.type = 2;
        c.intro = "孩子发烧";
        // addtime is in whole seconds since the epoch; adding 600 gives the consultation ten
        // minutes left when the screen opens.
        c.addtime = System.currentTimeMillis() / 1000L;
        c.expiresAt = c.addtime + 600;
        c.status = ConsultData.WAITING_REPLY;
        data.consultations.add(c);
        user.setConsultID(c.id);
        user.setCousultStatus(1);
        // Writes the changed user back to preferences, where the screen reads the consultation id
        // and status set just above.
        ObjectPreference.saveObject(ctx, user);

        Activity screen = Robolectric.buildActivity(RecentConsulationActivity.class,
                new Intent(ctx, RecentConsulationActivity.class).putExtra("consulationType", 1)).setup().get();
        // Lets the screen's server requests complete before its views are searched; the same call
        // follows the confirm tap.
        settle();
        View root = screen.getWindow().getDecorView();
        assertNotNull(ConsultSteps.withText(root, "孩子发烧"));
        assertNotNull(ConsultSteps.withText(root, "剩余时间"));
        View cancel = screen.findViewById(R.id.btn_cancel_consulation);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        cancel.performClick();
        // The confirmation is a dialog, so its text is searched in the latest dialog's window
        // rather than the activity's.
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(ConsultSteps.withText(prompt, "确认取消咨询吗?"));
        ConsultSteps.withText(prompt, "确认").performClick();
        settle();
        // Confirming changes the server's record to cancelled, after which the screen finishes
        // with RESULT_OK for its caller.
        assertEquals(ConsultData.CANCELLED, c.status);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }
}
