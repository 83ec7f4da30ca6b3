/*
 * Exercises the login screen against the TestServer rule, which gives each test its own store.
 * login() builds a fresh screen, types the phone and password, and taps login, leaving the caller
 * to wait for the outcome. The tests cover a successful login with what it saves, broadcasts and
 * starts; signing in to the call service once TelteriaAuth is pointed at a locally started
 * AuthServer; the server's own error messages; rejections made on the device; and an unreachable
 * server. Asynchronous outcomes are awaited by polling.
 */
package com.zd.yuyi.mvp.view.activity.login;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.telteria.wilddogauth.TelteriaAuth;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.service.GetuiIntentService;
import com.zd.yuyi.mvp.view.service.GetuiPushService;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.sp.ObjectPreference;
import com.zd.yuyi.stubserver.AuthServer;
import com.zd.yuyi.stubserver.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Returns right after the tap; whether the login succeeds is left to the caller to await.
     */
    static LoginActivity login(String phone, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_password, password);
        tap(screen, R.id.btn_login);
        return screen;
    }

    @Test
    public void registeredUserLogsInAndIsSavedOnlineAndPushed() {
        Store.Account account = server.server().store().create("13800138000", "secret1");
        Application app = RuntimeEnvironment.getApplication();

        LoginActivity screen = login("13800138000", "secret1");
        await("login finishes", screen::isFinishing);

        // Saving the user can finish after the screen has started finishing, so this is polled as
        // well.
        await("user saved", () -> ObjectPreference.getObject(app, User.class) != null);
        User saved = ObjectPreference.getObject(app, User.class);
        assertEquals(account.profile.uid, saved.getUid());
        assertEquals("13800138000", saved.getMobile());
        assertEquals("secret1", saved.getPwd());
        // The in-memory user held by the app component must match the saved one.
        assertEquals(account.profile.uid, YuyiApplication.getAppComponent().getUser().getUid());
        // The store must have recorded a sign-in for this uid.
        assertNotNull(server.server().store().signedIn(account.profile.uid, null));

        ShadowApplication shadowApp = org.robolectric.Shadows.shadowOf(app);
        boolean online = false;
        // Scans every broadcast sent so far, since the online action may be among others; the |=
        // keeps the flag true once it has been seen.
        for (Intent i : shadowApp.getBroadcastIntents()) online |= "com.zd.yuyi.intent.action.OnLine".equals(i.getAction());
        assertTrue(online);
        List<String> services = new ArrayList<>();
        // Drains the whole queue of started services, so the check does not depend on the order in
        // which they were started.
        for (Intent i; (i = shadowApp.getNextStartedService()) != null; ) services.add(i.getComponent().getClassName());
        assertTrue(services.toString(), services.contains(GetuiPushService.class.getName()));
        assertTrue(services.toString(), services.contains(GetuiIntentService.class.getName()));
    }

    @Test
    public void loginSignsInToTheCallServiceWithTheTokenTheBackendIssues() throws Exception {
        AuthServer auth = AuthServer.start(0);
        // Points TelteriaAuth at the local AuthServer. The finally block clears the property and
        // stops the server so later tests see neither.
        System.setProperty(TelteriaAuth.AUTH_URL_PROPERTY, auth.baseUrl());
        try {
            Store.Account account = server.server().store().create("13800138000", "secret1");
            LoginActivity screen = login("13800138000", "secret1");
            await("login finishes", screen::isFinishing);
            assertEquals(account.profile.uid, TelteriaAuth.getInstance().getCurrentUser().getUid());
            // Signs out of the shared TelteriaAuth instance so the signed-in user does not carry
            // into later tests.
            TelteriaAuth.getInstance().signOut();
        } finally {
            System.clearProperty(TelteriaAuth.AUTH_URL_PROPERTY);
            auth.stop();
        }
    }

    @Test
    public void wrongPasswordOrUnknownPhoneShowsTheServersMessage() {
        server.server().store().create("13800138000", "secret1");
        LoginActivity screen = login("13800138000", "secret2");
        awaitToast("密码错误");
        assertFalse(screen.isFinishing());
        // Clears the recorded toasts so the second login's message is not confused with the first
        // one's.
        ShadowToast.reset();
        login("13900139000", "secret1");
        awaitToast("该用户不存在");
        // A failed login, whatever the reason, leaves no user saved.
        assertNull(ObjectPreference.getObject(RuntimeEnvironment.getApplication(), User.class));
    }

    @Test
    public void emptyOrMalformedPhoneAndShortPasswordAreRejectedOnTheDevice() {
        server.server().store().create("13800138000", "secret1");
        String[][] cases = {
                {"", "secret1", "手机号码格式有误"},
                {"1380013800", "secret1", "手机号码格式有误"},
                {"1380013800x", "secret1", "手机号码格式有误"},
                {"13800138000", "12345", "密码格式有误"},
        };
        // Each case uses a fresh screen. The input is passed as the assertion message so a failure
        // names the case.
        for (String[] c : cases) {
            LoginActivity screen = login(c[0], c[1]);
            // Checked without waiting, because these rejections happen on the tap itself.
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
        // None of the rejected attempts reached the server as a sign-in.
        assertNull(server.server().store().signedIn(server.server().store().byMobile("13800138000").profile.uid, null));
    }

    @Test
    public void serverOutOfReachShowsTheNetworkErrorAndStays() {
        // With the server stopped before the tap, the request fails to connect. The toast then
        // carries the error's text, which names the local host the app was pointed at.
        server.server().stop();
        LoginActivity screen = login("13800138000", "secret1");
        await("error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertFalse(screen.isFinishing());
    }
}
