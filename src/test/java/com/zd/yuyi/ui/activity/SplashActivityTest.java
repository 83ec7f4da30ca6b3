/*
 * Drives the splash screen under Robolectric and checks which screen it opens next, given what is
 * stored about the last sign-in. signedIn writes a user and a sign-in time into the app's stores.
 * routeAfterSplash then builds a fresh splash, lets its delayed work run and reads the class name
 * of the activity it started.
 */
package com.zd.yuyi.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyiapi.ApiConstants;
import com.zd.yuyiapi.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The older program's splash screen: sign-in for a new device or an old sign-in, the main screen within 20 days. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class SplashActivityTest {
    private static final String LOGIN = "com.zd.yuyi.ui.activity.LoginActivity";
    private static final String MAIN = "com.zd.yuyi.ui.activity.MainActivity";

    private String routeAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by one second so navigation posted with a delay up to that long
        // runs; otherwise getNextStartedActivity returns null and the getComponent call fails.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private void signedIn(long secondsAgo) {
        User user = new User();
        user.setId(7);
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        // The time is stored in whole seconds: now in milliseconds divided by 1000, minus the age,
        // so 3 * 86400 means three days ago.
        PreferenceStore.getInstance().put(ApiConstants.LAST_LOGIN_TIME, System.currentTimeMillis() / 1000 - secondsAgo);
    }

    @Test
    public void freshDeviceGoesToLogin() {
        assertEquals(LOGIN, routeAfterSplash());
    }

    @Test
    public void recentUserGoesToMainOldUserToLogin() {
        signedIn(3 * 86400);
        assertEquals(MAIN, routeAfterSplash());
        // This overwrites the same user and time; 21 days lies past the 20-day window, and a new
        // splash is built for the second route.
        signedIn(21 * 86400);
        assertEquals(LOGIN, routeAfterSplash());
    }
}
