/*
 * Drives the about-me tab under Robolectric against the TestServer rule's stub server, once with a
 * user signed in through the real login screen and once with nobody signed in. Both tests build
 * the tab through aboutMe(), which hosts it in a MyHealthDataActivity. They then tap its rows and
 * read the host's next started intent from its Robolectric shadow to see where each row leads.
 */
package com.zd.yuyi.mvp.view.fragment.aboutme;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.type;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.mvp.view.activity.aboutme.Screens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.aboutme.MyHealthDataActivity;
import com.zd.yuyi.mvp.view.activity.login.LoginActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.UserInfoActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.report.MedicalReportActivity;
import com.zd.yuyi.stubserver.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutMeFragmentTest {
    /**
     * Supplies the stub server whose store the first test seeds with an account before logging in
     * through the UI.
     */
    @Rule
    public final TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The tab, hosted by one of the app's fragment screens (MainFragment hosts it in the app). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static MyHealthDataActivity aboutMe() {
        // setup() runs the activity through create, start and resume, so the host has a window
        // before the fragment is opened into it.
        MyHealthDataActivity host = Robolectric.buildActivity(MyHealthDataActivity.class).setup().get();
        // The raw Class cast, covered by the unchecked and rawtypes suppression above, lets
        // AboutMeFragment.class through openFragment's parameter type.
        host.openFragment((Class) AboutMeFragment.class, "我的", "", false);
        // Runs the queued main-looper work, including the fragment transaction, so the tab's views
        // exist before a caller reads tv_name.
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void showsTheSignedInUserAndOpensTheRows() {
        Store.Account account = server.server().store().create("13800138000", "secret1");
        account.profile.nickname = "小王";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_password, "secret1");
        tap(login, R.id.btn_login);
        // Waits until the login screen finishes itself, so the tab built next finds the signed-in
        // user.
        await("logged in", login::isFinishing);

        MyHealthDataActivity host = aboutMe();
        assertEquals("小王", text(host, R.id.tv_name));
        tap(host, R.id.health_data);
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // activity started by the tap just before it.
        assertEquals(MyHealthDataActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        tap(host, R.id.medical_data);
        assertEquals(MedicalReportActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        tap(host, R.id.iv_avatar);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoUserTheRowsAskToLogInFirst() {
        MyHealthDataActivity host = aboutMe();
        assertEquals("未登录", text(host, R.id.tv_name));
        tap(host, R.id.health_data);
        // A null next intent means the row started nothing; the latest dialog must be showing
        // instead, and screen(host) supplies the failure message.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(screen(host), ShadowDialog.getLatestDialog().isShowing());
    }
}
