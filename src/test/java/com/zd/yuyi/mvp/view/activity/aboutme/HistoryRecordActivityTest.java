/*
 * Seeds a doctor, a user and twelve phone consultations, answers the newest one through an admin
 * call, and adds one follow-up. The test then drives the history screen's two pager pages. On the
 * consultation page, ten items load first and two more after scrolling, and the newest item's
 * detail shows the call length with the cancel button hidden. On the follow-up page, the first
 * item's detail shows its name, intro, length and doctor.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import static com.zd.yuyi.ConsultSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.yuyi.ConsultSteps;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.stubserver.ConsultData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Past consultations and follow-ups, a page of ten at a time, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    private static RecyclerView page(HistoryRecordActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.rcl_record_container);
        // Page 0 of the pager is consultations and page 1 is follow-ups. Each is a
        // RefreshRecycleView wrapping its own RecyclerView.
        return ((RefreshRecycleView) pager.getChildAt(index)).getRecyclerView();
    }

    @Test
    public void consultationsAndFollowUpsArePagedAndOpenTheirDetail() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ConsultSteps.addDoctor(server);
        String uid = server.loggedInUser(ctx, "13800000001", "secret1").getUid();
        ConsultData data = server.server().store().consult();
        // Each consultation is inserted at index 0, so number 12 ends up first. Its addtime is i
        // days after the base, its expiry is ten minutes from now, and only number 12 is left
        // waiting for a reply while the rest are cancelled.
        for (int i = 1; i <= 12; i++) {
            ConsultData.Consultation c = new ConsultData.Consultation();
            c.id = data.nextId();
            c.uid = uid;
            c.doctorId = "7";
            c.type = 1;
            c.intro = "第" + i + "次咨询";
            c.addtime = 1700000000L + i * 86400L;
            c.expiresAt = System.currentTimeMillis() / 1000L + 600;
            c.status = i == 12 ? ConsultData.WAITING_REPLY : ConsultData.CANCELLED;
            data.consultations.add(0, c);
        }
        // Answers the first consultation in the list, number 12, with a call length of 00:05:00.
        ConsultSteps.admin(server, "admin/consult/reply?consult_id=" + data.consultations.get(0).id + "&duration=00:05:00");
        // The name and intro are URL-encoded query values; the 00:12:00 length is checked on the
        // follow-up detail below.
        ConsultSteps.admin(server, "admin/followup?uid=" + uid + "&doctor_id=7&type=1&name=%E9%AB%98%E8%A1%80%E5%8E%8B%E9%9A%8F%E8%AE%BF"
                + "&intro=%E8%A1%80%E5%8E%8B%E5%B9%B3%E7%A8%B3&duration=00:12:00");

        HistoryRecordActivity screen = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        settle();
        RecyclerView consults = page(screen, 0);
        // Only the first page of ten out of twelve is loaded at first.
        assertEquals(10, ((BaseQuickAdapter<?, ?>) consults.getAdapter()).getData().size());
        // Scrolling far past the end loads the next page, which brings the total to 12.
        consults.scrollBy(0, 5000);
        settle();
        assertEquals(12, ((BaseQuickAdapter<?, ?>) consults.getAdapter()).getData().size());
        assertNotNull(ConsultSteps.withText(consults, "电话咨询"));

        // the newest one, answered by the doctor: the call's length, no cancelling
        consults.scrollToPosition(0);
        settle();
        // Position 0 is the newest consultation, number 12.
        consults.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        View root = screen.getWindow().getDecorView();
        assertNotNull(ConsultSteps.withText(root, "第12次咨询"));
        assertNotNull(ConsultSteps.withText(root, "通话时长"));
        assertNotNull(ConsultSteps.withText(root, "00:05:00"));
        // An answered consultation can no longer be cancelled, so the cancel button is GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_cancel_consulation).getVisibility());
        // Going back leaves the detail so the follow-up page can be opened.
        screen.onBackPressed();
        settle();

        RecyclerView followUps = page(screen, 1);
        followUps.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        root = screen.getWindow().getDecorView();
        assertNotNull(ConsultSteps.withText(root, "高血压随访"));
        assertNotNull(ConsultSteps.withText(root, "血压平稳"));
        assertNotNull(ConsultSteps.withText(root, "00:12:00"));
        assertNotNull(ConsultSteps.withText(root, "王医生"));
    }
}
