/*
 * Sends a fixed expired-token Result straight into handleResult on activities and on a fragment,
 * then checks which screen each one starts. UNHANDLED fails the test if it is ever called, so the
 * expired answer must be consumed before it reaches the callback. The "tokenInvalid" flag in
 * ObjectProvider's shared instance is set back to false first. After the first expired answer
 * opens login, later ones start nothing until a tap on the login button re-arms the check.
 */
package com.zd.yuyi.mvp.view.common;

import static com.zd.yuyi.UiDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.login.ForgetPasswordActivity;
import com.zd.yuyi.mvp.view.activity.login.LoginActivity;
import com.zd.yuyi.mvp.view.activity.login.RegisterActivity;
import com.zd.yuyi.repository.memory.ObjectProvider;
import com.zd.yuyi.repository.net.Result;
import com.zd.yuyi.stubserver.ApiError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The server's "token expired" answer (10005) on any screen or fragment leads back to login, once. */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiredTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Carries the expired code with the server's message. The toast checked below is the app's own
     * text, not this message.
     */
    private static final Result<Object> EXPIRED = new Result<>(ApiError.TOKEN_EXPIRED, "登录已失效，请重新登录");
    private static final ResultCallback<Object> UNHANDLED = new ResultCallback<Object>() {
        @Override
        public boolean onResult(Result<Object> result) {
            fail("not a result");
            return true;
        }
    };

    private static String next(android.app.Activity screen) {
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        // Returns null when nothing was started, so assertNull means no screen was opened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void expiredTokenOpensLoginOnceUntilTheNextLoginTap() {
        ObjectProvider.sharedInstance().set("tokenInvalid", false); // as in a fresh app process
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        screen.handleResult(1, EXPIRED, UNHANDLED);
        // The first expired answer opens login and shows the app's notice.
        assertEquals(LoginActivity.class.getName(), next(screen));
        assertEquals("您的登录 Token 已失效,现在将重新进入登录界面", ShadowToast.getTextOfLatestToast());

        // more expired answers, from a fragment too, while the user has not tapped login: nothing more
        RegisterActivity host = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The fragment held in the register screen's container, used through its BaseFragment
        // type.
        BaseFragment<?> fragment = (BaseFragment<?>) host.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        fragment.handleResult(1, EXPIRED, UNHANDLED);
        screen.handleResult(1, EXPIRED, UNHANDLED);
        // Neither the fragment's host nor the first screen started login a second time.
        assertNull(next(host));
        assertNull(next(screen));

        // a login tap (even one the phone check rejects) re-arms it
        tap(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.btn_login);
        fragment.handleResult(1, EXPIRED, UNHANDLED);
        // Once re-armed, an expired answer arriving through the fragment opens login again.
        assertEquals(LoginActivity.class.getName(), next(host));
    }
}
