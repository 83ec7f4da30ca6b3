/*
 * Drives LoginActivity against the TestServer by typing credentials and tapping sign-in. It then
 * checks the next screen started, the user that UserManager keeps, and the server's messages shown
 * as toasts. The QQ test makes QQ look installed and supplies an account through a system
 * property. It goes through the bind screen once, then signs in again after logout to check that
 * binding is skipped.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The older program's sign-in against the stand-in: into the main screen, or the server's refusal; through QQ. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class LoginActivityTest {
    // A new TestServer for each test method; accounts are seeded through its store.
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void signInOpensTheMainScreen() {
        Store.Account account = server.server().store().create("13700137000", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "13700137000");
        type(login, R.id.et_password, "secret1");
        tap(login, R.id.btn_login);
        // Finishing shows that sign-in succeeded and the next screen was started.
        await("the main screen", () -> login.isFinishing());

        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The user saved on the device carries the server's uid.
        assertEquals(Integer.parseInt(account.profile.uid), new UserManager(login).getUser().getId());
        // the sign-in's time is kept: the splash screen now goes straight to the main screen
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper clock on by one second so the splash screen's timed step runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordStayHere() {
        server.server().store().create("13700137001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Checked in this order: an empty user name first, then an empty password, then the
        // server's answer to a wrong password.
        tap(login, R.id.btn_login);
        awaitToast("用户名不能为空");
        type(login, R.id.et_username, "13700137001");
        tap(login, R.id.btn_login);
        awaitToast("密码不能为空");
        type(login, R.id.et_password, "secret2");
        tap(login, R.id.btn_login);
        awaitToast("密码错误");
        // A refused sign-in saves no user and leaves the screen open.
        assertNull(new UserManager(login).getUser());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void anUnboundQqAccountBindsAPhoneThenSignsInStraightAway() throws Exception {
        // Registers a package with this name in Robolectric's package manager, so the app finds QQ
        // installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // The QQ account is given here. The text after the colon is later expected as the new
        // account's nickname, and the finally block clears the property so other tests do not see
        // it.
        System.setProperty("umeng.qq.account", "QQOPENID7:小鱼");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            tap(login, R.id.ll_qq);
            // peek leaves the intent queued, so getNextStartedActivity below still returns it.
            await("the bind screen", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
            RegisterActivity bind = Robolectric.buildActivity(RegisterActivity.class,
                    Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
            // Fills in the phone number 13700137002 and its code through RegisterActivityTest's
            // helper.
            RegisterActivityTest.codeFromThePhone(server, bind, "13700137002");
            type(bind, R.id.et_password, "secret1");
            type(bind, R.id.et_password2, "secret1");
            ((CheckBox) bind.findViewById(R.id.cb_register)).setChecked(true);
            tap(bind, R.id.btn_register);
            await("the main screen", () -> bind.isFinishing());
            // Binding created an account under the typed phone number.
            Store.Account account = server.server().store().byMobile("13700137002");
            assertEquals("小鱼", account.profile.nickname);
            assertEquals(MainActivity.class.getName(),
                    Shadows.shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

            // With the device's user gone, the second QQ tap must sign in without the bind screen,
            // because the QQ account is now bound.
            new UserManager(login).logout();
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            tap(again, R.id.ll_qq);
            await("the main screen", () -> again.isFinishing());
            assertEquals(MainActivity.class.getName(),
                    Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
            assertEquals(Integer.parseInt(account.profile.uid), new UserManager(again).getUser().getId());
        } finally {
            System.clearProperty("umeng.qq.account");
        }
    }
}
