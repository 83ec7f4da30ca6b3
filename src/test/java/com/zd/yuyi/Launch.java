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
 * -Dlaunch.user=<mobile>: a registered user (password secret1), signed in on the device first;
 * -Dlaunch.doppler=<bpm>: the fetal doppler is plugged in and hears a heart at bpm;
 * -Dlaunch.wait=<seconds>: the screen runs that long before it is printed.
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
        if (System.getProperty("launch.user") != null) {
            server.loggedInUser(app, System.getProperty("launch.user"), "secret1");
        }
        runAppInit(app);
        if (System.getProperty("launch.doppler") != null) {
            ((android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
            Doppler.beat(Integer.parseInt(System.getProperty("launch.doppler")));
        }
        String name = System.getProperty("launch.activity",
                "com.zd.yuyi.mvp.view.activity.login.SplashActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        for (long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.wait", 0); System.currentTimeMillis() < end; ) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        print(activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("=== went on to " + next.getComponent().getClassName());
        }
    }

    /** What the Application starts on a device once it is up: AppInitService (the app's folders, share platforms). */
    public static void runAppInit(Application app) {
        for (Intent i; (i = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(com.zd.yuyi.mvp.view.service.AppInitService.class.getName())) {
                Robolectric.buildIntentService(com.zd.yuyi.mvp.view.service.AppInitService.class, i).create().handleIntent();
            }
        }
    }

    static void print(Activity activity) {
        System.out.println("=== launched " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println(ViewTree.dump(activity.getWindow().getDecorView()));
    }
}
