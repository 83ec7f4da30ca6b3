/*
 * Launches the online booking activity, checks its title, then taps both booking buttons through
 * UiDriver.tap. The gene-detection button must start GeneDetection1Activity, while the other
 * button may only show a toast and start nothing.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Online booking: gene detection opens its form; the other booking is not open yet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class OnlineBookingActivityTest {
    @Test
    public void geneDetectionOpensItsFormOtherComesLater() {
        OnlineBookingActivity screen = Robolectric.buildActivity(OnlineBookingActivity.class).setup().get();
        assertEquals("在线预约", ((TextView) screen.findViewById(R.id.title_top)).getText().toString());
        tap(screen, R.id.ib_gene_detection);
        assertEquals(GeneDetection1Activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        tap(screen, R.id.ib_coming_soon);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        // Null here proves the second button started no screen as well as showing the toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
