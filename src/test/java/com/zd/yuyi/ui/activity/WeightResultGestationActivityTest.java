package com.zd.yuyi.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyiapi.ApiConstants;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.bean.Weight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A weight recorded in pregnancy mode shows with its gain over the signed-in user's pre-pregnancy weight. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = "com.zd.yuyi.ui.activity")
public class WeightResultGestationActivityTest {

    @Test
    public void showsTheGainOverThePrePregnancyWeight() {
        long now = System.currentTimeMillis() / 1000;
        User user = new User();
        user.setId(5);
        user.setWeight("50.2");
        user.setDue_date(now + 100 * 86400);
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);

        Weight w = new Weight();
        w.setUid(5);
        w.setRecord_time(now);
        w.setWeight(56.5f);
        w.setGravida(ApiConstants.GRAVIDA);
        Intent intent = new Intent(YuYiApplication.getAppContext(), WeightResultGestationActivity.class);
        intent.putExtra("weight", w);
        WeightResultGestationActivity activity = Robolectric.buildActivity(WeightResultGestationActivity.class, intent).setup().get();

        assertEquals("56.5", ((TextView) activity.findViewById(R.id.tv_nweight)).getText().toString());
        assertEquals("6.3", ((TextView) activity.findViewById(R.id.tv_gweight)).getText().toString());
    }
}
