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
 * -Dlaunch.user=<mobile>:<password> first registers that user on the stand-in and signs them in on the device.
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
        String user = System.getProperty("launch.user");
        if (user != null) server.loggedInUser(app, user.split(":", 2)[0], user.split(":", 2)[1]);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        // lets the screen's first server answers arrive before it is printed
        for (int i = 0; user != null && i < 20; i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        print(activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("=== went on to " + next.getComponent().getClassName());
        }
    }

    static void print(Activity activity) {
        System.out.println("=== launched " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println(ViewTree.dump(activity.getWindow().getDecorView()));
    }
}
