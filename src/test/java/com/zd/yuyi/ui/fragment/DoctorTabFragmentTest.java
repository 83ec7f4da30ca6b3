/*
 * Creates a server account, saves a local user with the given sign flag, hosts a new
 * DoctorTabFragment and drains the main looper. It then checks which rows show and where taps
 * lead. Flag "0" gives the unsigned layout, with the signing row shown and the records row hidden;
 * "1" gives the reverse.
 */
package com.zd.yuyi.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.UiDriver;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.medicalrecord.ConsultingListActivity;
import com.zd.yuyi.ui.signed.NearbyActivity;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The doctors tab: a user not yet signed is offered signing (nearby doctors or a code); records and consults wait for signing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class DoctorTabFragmentTest {
    @Rule
    public final TestServer server = new TestServer();


    private FragmentActivity open(String isSign) {
        String uid = server.server().store().create("13800138061", "pass123").profile.uid;
        User user = new User();
        user.setId(Integer.parseInt(uid));
        user.setIsSign(isSign);
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DoctorTabFragment()).commitNow();
        // Lets work posted while the tab is created finish, so visibility is settled before the
        // checks.
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void anUnsignedUserFindsNearbyDoctors() {
        FragmentActivity host = open("0");
        assertTrue(UiDriver.shown(host, R.id.rl_signed));
        assertFalse(UiDriver.shown(host, R.id.rl_medical_record));

        UiDriver.tap(host, R.id.rl_signed);
        // Picks the nearby-doctors row, found by id inside the latest dialog's window, out of the
        // signing offer.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.ll_nearby).performClick();
        // Drains the main looper so the start posted by the click runs.
        ShadowLooper.idleMainLooper();
        assertEquals(NearbyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        UiDriver.tap(host, R.id.rl_consult);
        // For an unsigned user, consulting is refused with this toast.
        assertEquals("未签约用户无法操作!", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes each start, so after the nearby check a null here means
        // the consult tap started nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aSignedUserReachesConsultations() {
        FragmentActivity host = open("1");
        assertFalse(UiDriver.shown(host, R.id.rl_signed));
        assertTrue(UiDriver.shown(host, R.id.rl_medical_record));
        UiDriver.tap(host, R.id.rl_consult);
        // Once signed, the same consult tap opens the consultation list.
        assertEquals(ConsultingListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
