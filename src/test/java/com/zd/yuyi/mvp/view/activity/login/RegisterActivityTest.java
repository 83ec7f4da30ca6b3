/*
 * Tests the two-step registration screen against the TestServer rule. open() follows the login
 * screen's link and builds the screen from the captured intent. verifyPhone() completes the first
 * step (phone, the SMS code read from the store, and an invite code) and waits for the password
 * step to appear. The tests cover a full registration, with its result fed back to login; each
 * format rule and server rejection on both steps; and a send-code request to an unreachable
 * server. The register button being shown is how the tests tell the second step from the first.
 */
package com.zd.yuyi.mvp.view.activity.login;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.shown;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.stubserver.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /** From the login screen's 注册 link: the registration screen, on its first step. */
    static RegisterActivity open(LoginActivity login) {
        tap(login, R.id.tv_register);
        // The start request is recorded rather than run; the class check fails the test if the
        // link opened another screen.
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Phone, SMS code (as the server sent it) and invite code: on to the password step. */
    static void verifyPhone(TestServer server, RegisterActivity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        tap(screen, R.id.btn_refetch_code);
        // Registration codes are stored under 1, and the reset screen's under 2. The check is
        // polled because sending is asynchronous.
        await("SMS sent", () -> server.server().store().sms(phone, 1) != null);
        type(screen, R.id.et_code, server.server().store().sms(phone, 1).code);
        // An invite code must be present for the first step to pass, as the rules test below shows
        // with its empty invite case.
        type(screen, R.id.et_invite_code, "YY2024");
        tap(screen, R.id.btn_entry_register);
        await("password step", () -> shown(screen, R.id.btn_register));
    }

    @Test
    public void newUserRegistersAndLoginComesBackFilled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity screen = open(login);
        verifyPhone(server, screen, "13700137000");

        // the user agreement, and back
        tap(screen, R.id.tv_service_proto);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals("用户协议", toolbar.getTitle());
        await("agreement", () -> !shown(screen, R.id.btn_register));
        screen.onBackPressed();
        await("password step again", () -> shown(screen, R.id.btn_register));

        type(screen, R.id.et_pwd, "secret1");
        type(screen, R.id.et_pwd_confirm, "secret1");
        // The referee is optional; when given, it is stored on the account as the recommender.
        type(screen, R.id.et_referee_phone, "13600136000");
        tap(screen, R.id.btn_register);
        await("registered", screen::isFinishing);

        Store.Account account = server.server().store().byMobile("13700137000");
        assertTrue(server.server().store().passwordMatches(account, "secret1"));
        // Both the invite code typed on the first step and the referee phone reach the stored
        // account.
        assertEquals("YY2024", account.invitationCode);
        assertEquals("13600136000", account.recommender);
        ShadowActivity shadow = Shadows.shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result is delivered to login by hand because the screens were built apart. Login
        // then shows the new phone and password already filled in.
        Shadows.shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("13700137000", text(login, R.id.et_phone));
        assertEquals("secret1", text(login, R.id.et_password));
    }

    @Test
    public void phoneCodeInviteAndPasswordRules() {
        server.server().store().create("13800138000", "secret1");
        RegisterActivity screen = open(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Ten digits fail the phone format on the device, before any request is sent, so the toast
        // is compared without waiting.
        type(screen, R.id.et_phone, "1380013800");
        tap(screen, R.id.btn_refetch_code);
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        // a registered phone: the server's message, and the code button is usable again
        type(screen, R.id.et_phone, "13800138000");
        tap(screen, R.id.btn_refetch_code);
        awaitToast("该手机号已注册");
        // After the server rejects an already registered phone, the button's label comes back
        // asynchronously, and the button must also be enabled again.
        await("button back", () -> text(screen, R.id.btn_refetch_code).equals("获取验证码"));
        assertTrue(screen.findViewById(R.id.btn_refetch_code).isEnabled());

        type(screen, R.id.et_phone, "13700137000");
        tap(screen, R.id.btn_refetch_code);
        await("SMS sent", () -> server.server().store().sms("13700137000", 1) != null);
        awaitToast("发送成功"); // the answer's toast comes after the code is stored
        String code = server.server().store().sms("13700137000", 1).code;
        // The first two cases break the code's format (five characters, then a letter). The third
        // has the real code but an empty invite code. All three are rejected on the tap.
        String[][] cases = {{"12345", "YY2024", "验证码格式有误"}, {"12a456", "YY2024", "验证码格式有误"}, {code, "", "邀请码不能为空"}};
        for (String[] c : cases) {
            type(screen, R.id.et_code, c[0]);
            type(screen, R.id.et_invite_code, c[1]);
            tap(screen, R.id.btn_entry_register);
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
        // Changes only the sixth character so the code keeps its format but is wrong: "482910"
        // becomes "482911". Only the server can reject it.
        type(screen, R.id.et_code, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        type(screen, R.id.et_invite_code, "YY2024");
        tap(screen, R.id.btn_entry_register);
        awaitToast("验证码错误");
        // A wrong code keeps the screen on the first step.
        assertFalse(shown(screen, R.id.btn_register));

        type(screen, R.id.et_code, code);
        tap(screen, R.id.btn_entry_register);
        await("password step", () -> shown(screen, R.id.btn_register));
        // The cases are a short password, a short confirmation, and a mismatch. The first two
        // share one message, and these texts differ from the reset screen's for the same rules.
        String[][] passwords = {{"12345", "12345", "密码格式错误"}, {"secret1", "12345", "密码格式错误"}, {"secret1", "secret2", "密码有误"}};
        for (String[] p : passwords) {
            type(screen, R.id.et_pwd, p[0]);
            type(screen, R.id.et_pwd_confirm, p[1]);
            tap(screen, R.id.btn_register);
            assertEquals(p[2], ShadowToast.getTextOfLatestToast());
        }
        // No rejected attempt on either step created the account.
        assertNull(server.server().store().byMobile("13700137000"));
        assertFalse(screen.isFinishing());
        // no referee: the request goes without it (and is signed without it)
        type(screen, R.id.et_pwd_confirm, "secret1");
        tap(screen, R.id.btn_register);
        await("registered", screen::isFinishing);
        // Without a referee the account has no recommender at all.
        assertNull(server.server().store().byMobile("13700137000").recommender);
    }

    @Test
    public void serverOutOfReachOnSendCodeShowsNetworkErrorAndFreesTheButton() {
        RegisterActivity screen = open(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The server is stopped after the screen is open, so only the send-code request fails. The
        // failure must show the generic network toast and free the button.
        server.server().stop();
        type(screen, R.id.et_phone, "13700137000");
        tap(screen, R.id.btn_refetch_code);
        awaitToast("网络异常~");
        await("button back", () -> text(screen, R.id.btn_refetch_code).equals("获取验证码"));
        assertTrue(screen.findViewById(R.id.btn_refetch_code).isEnabled());
    }
}
