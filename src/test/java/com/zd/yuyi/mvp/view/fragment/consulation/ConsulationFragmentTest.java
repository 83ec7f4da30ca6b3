/*
 * Hosts ConsulationFragment in a QuickConsulationActivity and walks the signed-in user's
 * consultation through the server's states. At each state it checks the status label and where
 * tapping the recent-consultation row leads. The controller field is shared by the helpers:
 * openTab creates it, showTab pauses and resumes it so the tab asks the server again, and
 * statusText and tapRecent read its views and started intents. Tests change server state by
 * editing a Consultation object directly or through ConsultSteps.admin requests, then call showTab
 * to see the result.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import static com.zd.yuyi.ConsultSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zd.yuyi.ConsultSteps;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.UiDriver;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.sp.ObjectPreference;
import com.zd.yuyi.mvp.view.activity.consulation.QuickConsulationActivity;
import com.zd.yuyi.mvp.view.activity.consulation.RecentConsulationActivity;
import com.zd.yuyi.stubserver.ConsultData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The consultation tab shows the server's state of the user's consultation and opens the matching screen. */
@RunWith(RobolectricTestRunner.class)
public class ConsulationFragmentTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Set by openTab; every other helper assumes openTab has already run.
     */
    private ActivityController<QuickConsulationActivity> controller;

    private void openTab() {
        controller = Robolectric.buildActivity(QuickConsulationActivity.class).setup();
        // commitNow puts the fragment's views in place before openTab returns, so R.id.status can
        // be read at once.
        controller.get().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new ConsulationFragment()).commitNow();
    }

    private String statusText() {
        return ((TextView) controller.get().findViewById(R.id.status)).getText().toString();
    }

    private String showTab() throws Exception {
        // Pausing and resuming brings the tab back to the foreground, which these tests rely on to
        // fetch the status again before settle waits out the reply.
        controller.pause().resume();
        settle();
        return statusText();
    }

    /** A phone consultation with doctor 7 that waits secondsLeft more seconds for the doctor's call. */
    private ConsultData.Consultation waitingCall(String uid, long secondsLeft) {
        ConsultData data = server.server().store().consult();
        ConsultData.Consultation c = new ConsultData.Consultation();
        c.id = data.nextId();
        c.uid = uid;
        c.doctorId = "7";
        c.type = 1;
        c.addtime = System.currentTimeMillis() / 1000L;
        // Times are whole seconds: with secondsLeft 600 the call is due ten minutes after addtime,
        // while the second test passes 2 so the wait runs out quickly.
        c.expiresAt = c.addtime + secondsLeft;
        c.status = ConsultData.WAITING_REPLY;
        data.consultations.add(c);
        return c;
    }

    private Intent tapRecent() {
        controller.get().findViewById(R.id.fl_recent_consulation).performClick();
        // Null when the tap started nothing, as with no consultation.
        return Shadows.shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void eachStateOfTheConsultationLeadsToItsScreen() throws Exception {
        ConsultSteps.addDoctor(server);
        String uid = server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000001", "secret1").getUid();
        openTab();

        assertEquals("暂无咨询", showTab());
        assertNull(tapRecent());
        // the editors publish two banner pictures; the tab shows them instead of its one placeholder
        ConsultSteps.admin(server, "admin/consult/banner?path=/uploads/spring.png");
        ConsultSteps.admin(server, "admin/consult/banner?path=/uploads/summer.png");
        showTab();
        // The banner's first child is its ViewPager, whose adapter holds one page per published
        // picture, here 2.
        assertEquals(2, ((ViewPager) ((ViewGroup) controller.get().findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // The empty-state text is also raised as a toast.
        assertEquals("暂无咨询", ShadowToast.getTextOfLatestToast());

        ConsultData.Consultation c = waitingCall(uid, 600);
        c.intro = "头疼";
        assertEquals("等待回拨", showTab());
        Intent recent = tapRecent();
        assertEquals(RecentConsulationActivity.class.getName(), recent.getComponent().getClassName());
        // A waiting consultation opens RecentConsulationActivity with consulationType 1.
        assertEquals(1, recent.getIntExtra("consulationType", -1));

        // The admin reply records a call duration, which moves the consultation to waiting for
        // payment; tapping then passes consulationType 3.
        ConsultSteps.admin(server, "admin/consult/reply?consult_id=" + c.id + "&duration=00:04:10");
        assertEquals("等待付款", showTab());
        assertEquals(3, tapRecent().getIntExtra("consulationType", -1));

        // a consultation the doctor never answered in time is over
        c.status = ConsultData.WAITING_REPLY;
        // Resetting the status alone is not enough: expiresAt one second before addtime puts the
        // deadline in the past, so the tab reports no consultation.
        c.expiresAt = c.addtime - 1;
        assertEquals("暂无咨询", showTab());
    }

    @Test
    public void aWaitingConsultationIsAskedAgainWhenItsTimeRunsOut() throws Exception {
        ConsultSteps.addDoctor(server);
        User user = server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000002", "secret2");
        user.setSignDoctors(1);
        // The changed user is saved again so the tab reads it.
        ObjectPreference.saveObject(RuntimeEnvironment.getApplication(), user);
        openTab();
        // Only two seconds are left, so the status request scheduled from them falls after the
        // expiry.
        waitingCall(user.getUid(), 2);

        assertEquals("等待回拨", showTab());
        // the answer's remaining seconds schedule the next status request, which finds it over
        UiDriver.await("status after the remaining time", () -> "暂无咨询".equals(statusText()));
    }
}
