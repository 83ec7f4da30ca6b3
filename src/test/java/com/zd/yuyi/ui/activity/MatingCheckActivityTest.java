/*
 * Saves a signed-in user whose due date lies about fifteen weeks ahead, launches the
 * prenatal-check guide activity under Robolectric, and checks that the period label and the first
 * check tag match that week. It then taps the label to open the period picker dialog, locates the
 * dialog's ListView with findList, picks the eighth row, and checks that the label, the three tags
 * and the notice text switch to the last period.
 */
package com.zd.yuyi.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.widget.tagview.TagContainerLayout;
import com.zd.yuyiapi.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The prenatal-check guide opens at the signed-in user's period (from her due date); another period can be picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class MatingCheckActivityTest {

    @Test
    public void opensAtTheUsersPeriodAndSwitches() {
        User user = new User();
        user.setId(7);
        // 15 weeks less a day before the due date: week 25, the 24-27 week period
        user.setDue_date(System.currentTimeMillis() / 1000 + 15 * 7 * 86400 - 86400);
        // The user has to be stored before the activity is built, because the opening period
        // asserted below comes from this saved due date.
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);

        MatingCheckActivity activity = Robolectric.buildActivity(MatingCheckActivity.class).setup().get();
        TextView weeks = activity.findViewById(R.id.mating_check_weeks);
        TagContainerLayout tags = activity.findViewById(R.id.tagcontainerLayout);
        assertEquals("孕24-27周", weeks.getText().toString());
        assertEquals("糖耐量试验", ((TextView) tags.getChildAt(0)).getText().toString());

        weeks.performClick();
        // Running the main looper lets the dialog opened by the click actually show before
        // getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = findList((ViewGroup) dialog.getWindow().getDecorView());
        // Position 7 is the eighth row of the picker, which the assertions below expect to be the
        // 37-40 week period.
        list.performItemClick(list, 7, 7);
        ShadowLooper.idleMainLooper();
        assertEquals("孕37-40周", weeks.getText().toString());
        assertEquals(3, tags.getChildCount());
        assertEquals("分娩评估", ((TextView) tags.getChildAt(2)).getText().toString());
        assertEquals("每周检查一次，准备好待产用品。", ((TextView) activity.findViewById(R.id.tv_announcements)).getText().toString());
    }

    // Walks the view tree depth-first in child order and returns the first ListView it meets, or
    // null when there is none, which would make the item click below throw.
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) return (ListView) group.getChildAt(i);
            if (group.getChildAt(i) instanceof ViewGroup) {
                ListView found = findList((ViewGroup) group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
