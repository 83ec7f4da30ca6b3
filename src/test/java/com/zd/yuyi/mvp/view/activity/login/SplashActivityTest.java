/*
 * Checks the first-run guide and the skip on later launches. A first SplashActivity shows a
 * three-page pager, requests permissions, and clears the stored isFirstLoad flag. Tapping entry on
 * the last page starts MainActivity and finishes the splash. A second SplashActivity built in the
 * same test reads the cleared flag, finishes at once, and starts MainActivity directly.
 */
package com.zd.yuyi.mvp.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.repository.sp.ObjectPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunShowsTheGuideAndTheNextStartSkipsIt() {
        // Confirms that Robolectric ran the app's own Application class and that its component
        // exists before any screen is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof YuyiApplication);
        assertTrue(YuyiApplication.getAppComponent() != null);

        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = first.findViewById(R.id.page_container);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(first.isFinishing());
        // the storage, phone-state and location permissions are asked for first
        Intent request = Shadows.shadowOf(first).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // Read with a default of true, so a missing flag fails here just as an unchanged one
        // would.
        assertFalse(ObjectPreference.getBoolean(first, "isFirstLoad", true));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);

        // Index 2 is the last of the three pages, where the entry view sits.
        pager.setCurrentItem(2);
        first.findViewById(R.id.entry).performClick();
        assertMainStarted(Shadows.shadowOf(first).getNextStartedActivity());
        assertTrue(first.isFinishing());

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No guide and no permission request this time; the screen finishes during setup.
        assertTrue(second.isFinishing());
        assertMainStarted(Shadows.shadowOf(second).getNextStartedActivity());
    }

    private static void assertMainStarted(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }
}
