/*
 * Tests joining a walking route, feeding GPS fixes to the location service, and finding the run in
 * the history with its distance and ranking. walkTo repeats a simulated fix and uses track, a
 * signed call straight to the server, to count the points stored for today. The points are stored
 * one per walkTo call, so the expected count rises by one each time.
 */
package com.zd.yuyi.mvp.view.activity.health;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.mvp.view.activity.health.Screens.row;
import static com.zd.yuyi.mvp.view.activity.health.Screens.rows;
import static com.zd.yuyi.mvp.view.activity.health.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.health.step.MotionPathActivity;
import com.zd.yuyi.mvp.view.service.LocationUpdateService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MotionPathActivityTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView's text under a given root, usually the visible fragment's view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The phone's GPS reports a position until the n-th point of today's track reaches the server. */
    private void walkTo(String uid, double latitude, double longitude, int n) throws Exception {
        LocationManager gps = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        // Stops after 20 rounds or once the server holds n points. Each round advances the main
        // looper's clock by six seconds, stamps the fix with current time values, reports it,
        // pauses 100 ms and idles again so work posted by the fix can run.
        for (int i = 0; i < 20 && track(uid) < n; i++) {
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Fails if 20 rounds did not bring the count to exactly n.
        assertEquals(n, track(uid));
    }

    private int track(String uid) throws Exception {
        // Asks for points from time 0 to a minute past now, in seconds. Splitting on "latitude"
        // gives one more piece than occurrences, so two points give three pieces and a count of 2.
        String answer = Screens.post(server, "health/getlocation", "uid", uid, "stime", "0", "etime", "" + (System.currentTimeMillis() / 1000 + 60));
        return answer.split("latitude").length - 1;
    }

    @Test
    public void routeJoinedAndWalkedComesBackInTheHistory() throws Exception {
        String uid = server.loggedInUser(app, "13800000144", "123456").getUid();
        // Location permissions are granted before the screen is built.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");

        MotionPathActivity screen = Robolectric.buildActivity(MotionPathActivity.class).setup().get();
        Fragment motion = screen.getSupportFragmentManager().getFragments().get(0);
        await("no route yet", () -> "选择参赛路径".equals(text(shown(screen), R.id.tv_select_path)));
        shown(screen).findViewById(R.id.tv_select_path).performClick();
        // The route dialog is a child fragment of the screen's first fragment, added with an empty
        // tag, so it is looked up by "".
        await("routes offered", () -> motion.getChildFragmentManager().findFragmentByTag("") != null);
        View dialog = ((DialogFragment) motion.getChildFragmentManager().findFragmentByTag("")).getView();
        row(dialog, R.id.rv, 0).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        // Picking row 0 and confirming joins the route; the button then reads 退出当前活动 and the
        // participant count is 1.
        await("route joined", () -> "退出当前活动".equals(text(shown(screen), R.id.tv_select_path)));
        assertEquals("总参赛人数1人", text(shown(screen), R.id.tv_all_number));

        Intent started = shadowOf(app).getNextStartedService();
        while (!LocationUpdateService.class.getName().equals(started.getComponent().getClassName())) started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LocationUpdateService.class, started).create().startCommand(0, 1);
        walkTo(uid, 30.2500, 120.1500, 1);
        // Each step adds 0.009° of latitude, about 1 km at 111 km per degree, so the two steps
        // make about 2 km and the finish text starts with 完成2.
        walkTo(uid, 30.2590, 120.1500, 2);
        walkTo(uid, 30.2680, 120.1500, 3);

        shown(screen).findViewById(R.id.tv_history_path).performClick();
        await("the route in the history", () -> rows(shown(screen), R.id.rcl_path_container) == 1);
        View run = row(shown(screen), R.id.rcl_path_container, 0);
        // The history row is itself a TextView holding the route's name.
        assertEquals("环西湖健步走", ((TextView) run).getText().toString());
        run.performClick();
        await("the walked track", () -> text(shown(screen), R.id.tv_finish).startsWith("完成2."));
        // As the only participant, the user ranks first.
        assertEquals("总排名第1名", text(shown(screen), R.id.tv_ranking));
    }
}
