package com.zd.yuyi;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.yuyi.step.TodayStepService;
import com.zd.yuyi.repository.sp.ObjectPreference;

/**
 * The start of the program under Robolectric: starts the stand-in backend on a free loopback port,
 * builds the Application named in the manifest, launches
 * the launcher Activity (or -Dlaunch.activity=<class name>) and prints its screen, then the screen it
 * went on to, if any.
 *   mvn -B test -Dtest=Launch
 *   mvn -B test -Dtest=Launch -Dlaunch.activity=com.zd.yuyi.mvp.view.activity.login.LoginActivity
 *   mvn -B test -Dtest=Launch -Dlaunch.user=13800000000:123456   (a registered, signed-in user; guide seen)
 *   ... -Dlaunch.meter=145/85/72 with BloodPressureMeasureActivity: the stand-in meter measures that reading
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
        String user = System.getProperty("launch.user");
        if (user != null) {
            String[] mobilePassword = user.split(":", 2);
            server.loggedInUser(app, mobilePassword[0], mobilePassword[1]);
            ObjectPreference.saveBoolean(app, "isFirstLoad", false);
        }
        bindStepService(app);
        String name = System.getProperty("launch.activity",
                "com.zd.yuyi.mvp.view.activity.login.SplashActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        String reading = System.getProperty("launch.meter"); // e.g. 145/85/72: a paired blood-pressure meter
        BloodPressureMeter meter = reading == null ? null : BloodPressureMeter.pair(reading);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        if (meter != null) meter.measure(activity);
        print(activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("=== went on to " + next.getComponent().getClassName());
        }
        if (user != null && next != null && next.getComponent() != null) {
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            for (int i = 0; i < 20; i++) { // the screen's first server answers
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            print(shown);
        }
    }

    /** As the system would: MainActivity's bindService reaches a created TodayStepService. */
    public static TodayStepService bindStepService(Application app) {
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TodayStepService.class), service.onBind(null));
        return service;
    }

    static void print(Activity activity) {
        System.out.println("=== launched " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println(ViewTree.dump(activity.getWindow().getDecorView()));
    }
}
