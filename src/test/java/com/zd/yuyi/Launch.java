package com.zd.yuyi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The start of the program under Robolectric: starts the stand-in backend on a free loopback port,
 * builds the Application named in the manifest, launches
 * the launcher Activity (or -Dlaunch.activity=<class name>) and prints its screen, then the screen it
 * went on to, if any.
 *   mvn -B test -Dtest=Launch
 *   mvn -B test -Dtest=Launch -Dlaunch.activity=com.zd.yuyi.mvp.view.activity.login.LoginActivity
 * -Dlaunch.mobile=<11 digits> registers that user (password launch.password, default 123456) and
 * signs them in first; -Dlaunch.location=<lat>,<lng> grants location and makes the device's GPS
 * report that fix (WGS-84). With either, the screen is printed after 20 s of the app's time.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void launch() throws Exception {
        System.out.println("=== stand-in server at " + server.server().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("=== application " + app.getClass().getName());
        String name = System.getProperty("launch.activity",
                "com.zd.yuyi.mvp.view.activity.login.SplashActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        String mobile = System.getProperty("launch.mobile");
        if (mobile != null) server.loggedInUser(app, mobile, System.getProperty("launch.password", "123456"));
        String location = System.getProperty("launch.location");
        if (location != null) Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        for (int i = 0; (mobile != null || location != null) && i < 20; i++) {
            if (location != null) gpsFix(app, location);
            Thread.sleep(300);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        print(activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("=== went on to " + next.getComponent().getClassName());
        }
    }

    private static void gpsFix(Application app, String latLng) {
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(latLng.split(",")[0].trim()));
        fix.setLongitude(Double.parseDouble(latLng.split(",")[1].trim()));
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf(lm).simulateLocation(fix);
    }

    static void print(Activity activity) {
        System.out.println("=== launched " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println(ViewTree.dump(activity.getWindow().getDecorView()));
    }
}
