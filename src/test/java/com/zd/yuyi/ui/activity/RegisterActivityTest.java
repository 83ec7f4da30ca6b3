/*
 * Tests the sign-up activity against the TestServer rule. codeFromThePhone types a number, asks
 * for a code, fetches the code the server recorded for that number from its admin sms endpoint and
 * types it. The first test checks that the agreement dialog blocks sign-up until the checkbox is
 * ticked, then that the account exists with its password, the user is saved locally and
 * MainActivity starts. The second test meets the mismatch, short-password and taken-number errors
 * in that order.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

/**
 * The older program's sign-up: the code sent to the phone, the passwords and the agreement, then the
 * account on the stand-in and the main screen. The screens' package is instrumented: the app's native
 * library "util" (the SMS sign) is not in the tree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class RegisterActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /** Asks for a code for the phone and types the one the phone got. */
    static void codeFromThePhone(TestServer server, RegisterActivity register, String phone) throws Exception {
        type(register, R.id.et_phone, phone);
        tap(register, R.id.tv_get_verification);
        // Waiting for the sent toast ensures the server has stored the code before it is fetched.
        awaitToast("验证码已发送");
        // The \A delimiter makes Scanner return the whole response body as one token, whose JSON
        // "data" field holds the code.
        String sms = new Scanner(new URL(server.server().baseUrl() + "admin/yuyiapi/sms?mobile=" + phone).openStream(), "UTF-8").useDelimiter("\\A").next();
        type(register, R.id.et_verify, new JSONObject(sms).getString("data"));
    }

    @Test
    public void signUpWithTheCodeFromThePhone() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        codeFromThePhone(server, register, "13900139000");
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_password2, "secret1");

        tap(register, R.id.btn_register);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue("the agreement is asked for first", agreement != null && agreement.isShowing());
        // No account for the number yet proves the first tap did not register without the
        // agreement.
        assertNull(server.server().store().byMobile("13900139000"));
        agreement.dismiss();

        ((CheckBox) register.findViewById(R.id.cb_register)).setChecked(true);
        tap(register, R.id.btn_register);
        // Finishing the sign-up screen is the sign that registration succeeded and the next screen
        // was started.
        await("the main screen", () -> register.isFinishing());
        Store.Account account = server.server().store().byMobile("13900139000");
        assertNotNull(account);
        assertTrue(server.server().store().passwordMatches(account, "secret1"));
        // The locally saved user must carry the uid the server assigned to the new account.
        assertEquals(Integer.parseInt(account.profile.uid), new UserManager(register).getUser().getId());
        Intent next = Shadows.shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedPasswordsAndATakenPhone() throws Exception {
        // The number is taken before the screen opens, yet the code request for it must still
        // succeed.
        server.server().store().create("13900139001", "oldpass1");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        codeFromThePhone(server, register, "13900139001");
        ((CheckBox) register.findViewById(R.id.cb_register)).setChecked(true);

        // Different passwords are rejected first, before the length check.
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_password2, "secret2");
        tap(register, R.id.btn_register);
        awaitToast("两次输入的密码不一致");

        // Five characters fall below the six-character minimum.
        type(register, R.id.et_password, "12345");
        type(register, R.id.et_password2, "12345");
        tap(register, R.id.btn_register);
        awaitToast("密码位数不得少于6位!");

        // Six matching characters pass the local checks, so the rejection now comes from the
        // server because the number is taken.
        type(register, R.id.et_password, "123456");
        type(register, R.id.et_password2, "123456");
        tap(register, R.id.btn_register);
        awaitToast("该手机号已注册");
        // After the server refusal nothing is saved locally and no screen is started.
        assertNull(new UserManager(register).getUser());
        assertNull(Shadows.shadowOf(register).getNextStartedActivity());
    }
}
