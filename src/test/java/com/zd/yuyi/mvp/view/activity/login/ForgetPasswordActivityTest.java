/*
 * Drives the password-reset screen end to end against the TestServer rule, working through views
 * by id. openWithCode reaches the screen the way a user would: it follows the login screen's link,
 * asks for a code, and waits until the server's store holds the code and the success toast has
 * shown. Both tests start from it. The first test completes a reset, feeds the screen's result
 * back into the same login screen, and checks the old and new passwords there. The second test
 * checks each on-device rule and the server's rejection of a wrong code, and confirms the stored
 * password is unchanged.
 */
package com.zd.yuyi.mvp.view.activity.login;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /** From the login screen's 忘记密码 link, with a code requested for phone. */
    static ForgetPasswordActivity openWithCode(TestServer server, LoginActivity login, String phone) {
        tap(login, R.id.tv_forget_pwd);
        // The login screen's start request is recorded rather than run, so the reset screen is
        // built from that same intent. The class check fails the test if the link opened anything
        // else.
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        type(screen, R.id.et_phone, phone);
        tap(screen, R.id.btn_refetch_code);
        // Polled because the request completes asynchronously. This screen's codes are looked up
        // in the store under 2, while registration's are looked up under 1.
        await("SMS sent", () -> server.server().store().sms(phone, 2) != null);
        awaitToast("发送成功");
        return screen;
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        server.server().store().create("13800138000", "oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetPasswordActivity screen = openWithCode(server, login, "13800138000");
        type(screen, R.id.et_code, server.server().store().sms("13800138000", 2).code);
        type(screen, R.id.et_pwd, "newpass1");
        type(screen, R.id.et_pwd_confirm, "newpass1");
        tap(screen, R.id.btn_confirm_modified);
        await("password reset", screen::isFinishing);
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // The two screens were built separately, so the result is not delivered on its own. The
        // reset screen's result code and intent are handed to the login screen by hand, and the
        // phone field then shows what the reset screen sent back.
        Shadows.shadowOf(login).receiveResult(new Intent(login, ForgetPasswordActivity.class), shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("13800138000", text(login, R.id.et_phone));

        // The old password must now fail with the server's message and leave login open. Only
        // after that is the new password tried, and it must finish the login screen.
        type(login, R.id.et_password, "oldpass1");
        tap(login, R.id.btn_login);
        awaitToast("密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.et_password, "newpass1");
        tap(login, R.id.btn_login);
        await("logged in", login::isFinishing);
    }

    @Test
    public void phonePasswordAndCodeRules() {
        server.server().store().create("13800138000", "oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // an unknown phone: the server's message, and the code button is usable again
        ForgetPasswordActivity unknown = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(unknown, R.id.et_phone, "13900139000");
        tap(unknown, R.id.btn_refetch_code);
        awaitToast("该用户不存在");
        // Awaited because the button's label returns only after the failed answer arrives.
        await("button back", () -> text(unknown, R.id.btn_refetch_code).equals("获取验证码"));

        ForgetPasswordActivity screen = openWithCode(server, login, "13800138000");
        String code = server.server().store().sms("13800138000", 2).code;
        // Replaces only the sixth character, so the result always differs from the real code while
        // keeping its first five characters: "482910" gives "482911", and "482911" gives "482910".
        // This needs a code of at least six characters.
        String wrong = code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
        String[][] cases = {
                {"13800138001", "newpass1", "newpass1", code, "手机号码格式有误"}, // not the phone the code went to
                {"13800138000", "12345", "12345", code, "密码格式有误"},
                {"13800138000", "newpass1", "newpass2", code, "密码不一致"},
                {"13800138000", "newpass1", "newpass1", "1234", "验证码格式错误"},
        };
        // Each case retypes all four fields so that exactly one rule is broken. The toast is
        // compared right after the tap with no waiting, so these checks are made synchronously on
        // the tap.
        for (String[] c : cases) {
            type(screen, R.id.et_phone, c[0]);
            type(screen, R.id.et_pwd, c[1]);
            type(screen, R.id.et_pwd_confirm, c[2]);
            type(screen, R.id.et_code, c[3]);
            tap(screen, R.id.btn_confirm_modified);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // The other fields still hold the last case's values: the right phone and matching
        // "newpass1". Only the code is wrong, so this rejection has to come from the server.
        type(screen, R.id.et_code, wrong);
        tap(screen, R.id.btn_confirm_modified);
        awaitToast("验证码错误");
        assertFalse(screen.isFinishing());
        // Neither the rejected attempts nor the wrong code changed the account's password.
        assertTrue(server.server().store().passwordMatches(server.server().store().byMobile("13800138000"), "oldpass1"));
    }
}
