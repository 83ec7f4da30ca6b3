/*
 * Runs the password reset through two screens. ForgetPwdActivity asks the TestServer for a code,
 * and the test reads that code back from the server's admin sms endpoint. A wrong code must be
 * refused and the right one must open RevisePwdActivity. That screen refuses two passwords that
 * differ before it changes the account's password, and the test then waits until both screens have
 * finished.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.stubserver.Store;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * The older program's password reset: the code sent to the phone, then a new password on the stand-in.
 * The screens' package is instrumented: the app's own native library "util" (SMS sign) is not in the tree,
 * so its System.loadLibrary is a no-op and the native sign answers null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class ForgetPwdActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void codeFromThePhoneThenANewPassword() throws Exception {
        // The account starts with a known old password, so passwordMatches can confirm the change
        // later.
        Store.Account account = server.server().store().create("13800138000", "oldpass1");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_phone, "13800138000");
        tap(forget, R.id.tv_get_verification);
        awaitToast("验证码已发送");
        // The \A delimiter makes next() return the whole response body; its JSON data field holds
        // the code sent to that mobile.
        String sms = new Scanner(new URL(server.server().baseUrl() + "admin/yuyiapi/sms?mobile=13800138000").openStream(), "UTF-8").useDelimiter("\\A").next();
        String code = new JSONObject(sms).getString("data");

        // Uses a code that is sure to differ from the real one, whichever of the two values the
        // real one is.
        type(forget, R.id.et_verify, code.equals("123456") ? "654321" : "123456");
        tap(forget, R.id.btn_forget);
        awaitToast("验证码错误");
        type(forget, R.id.et_verify, code);
        tap(forget, R.id.btn_forget);
        // The right code starts RevisePwdActivity, and its intent builds that screen.
        Intent next = Shadows.shadowOf(forget).getNextStartedActivity();
        assertEquals(RevisePwdActivity.class.getName(), next.getComponent().getClassName());

        RevisePwdActivity revise = Robolectric.buildActivity(RevisePwdActivity.class, next).setup().get();
        type(revise, R.id.et_password, "newpass1");
        type(revise, R.id.et_password2, "newpass2");
        tap(revise, R.id.bt_reset);
        // Passwords that differ are refused before any request is sent.
        awaitToast("两次输入的密码不一致");
        type(revise, R.id.et_password2, "newpass1");
        tap(revise, R.id.bt_reset);
        // Polls the store until the account's password is the new one.
        com.zd.yuyi.UiDriver.await("password changed", () -> server.server().store().passwordMatches(account, "newpass1"));
        // Each poll advances the main looper by a second so the delayed close can run; the wait
        // ends when both screens are finishing.
        com.zd.yuyi.UiDriver.await("both screens closed", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the delayed close after the answer
            return revise.isFinishing() && forget.isFinishing();
        });
    }
}
