/*
 * Starts HelpActivity the way a caller would, through its static start method, then builds it from
 * the intent that was sent and checks the picture it shows. A second start with no extras must
 * finish at once.
 */
package com.zd.yuyi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The help page shows the help its caller names (heart rate here), and closes when started with none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class HelpActivityTest {

    @Test
    public void showsTheNamedHelpAndClosesWithoutOne() {
        // A plain Activity serves as the caller, so the started intent can be read from its
        // shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HelpActivity.start(caller, HelpActivity.HEART_HELP);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ImageView image = (ImageView) help.findViewById(R.id.iv_help);
        // Robolectric records which resource a drawable was created from, and here it must be
        // heart_help.
        assertEquals(R.drawable.heart_help, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Started with no intent extras, so no help is named.
        HelpActivity bare = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(bare.isFinishing());
    }
}
