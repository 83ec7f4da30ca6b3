/*
 * Opens SignActivity for a logged-in user with fine location granted, then drives its two ways to
 * hospitals: a simulated GPS fix and a typed name search. The nearby test feeds a fix again on
 * every turn of the wait, idling the main looper each time. It stops once the floating detail
 * button shows and the hospital name label no longer holds its placeholder text. It then checks
 * that a far-away city is absent and follows a hospital row to a doctor row. The search test types
 * a padded query, fires the IME search action and checks that two matching hospitals are listed.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import static com.zd.yuyi.mvp.view.fragment.sign.SignDriver.awaitText;
import static com.zd.yuyi.mvp.view.fragment.sign.SignDriver.tapRow;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.UiDriver;
import com.zd.yuyi.mvp.view.activity.sign.SignActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Signing from the map: hospitals near the device's GPS fix, and hospitals found by name. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    @Rule
    public final TestServer server = new TestServer();
    private Activity map;

    @Before
    public void setUp() {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000008", "secret8");
        // Granted before the activity is built, so the screen already holds the permission as it
        // starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        map = Robolectric.buildActivity(SignActivity.class).setup().get();
    }

    @Test
    public void nearbyHospitalsLeadToAHospitalsDoctors() {
        ShadowLocationManager gps = Shadows.shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        UiDriver.await("the nearby hospitals", () -> {
            // Built inside the loop so each simulated fix carries the current wall-clock and
            // elapsed-realtime stamps rather than those of the first turn.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // WGS-84, as GPS reports it; AMap shifts it to GCJ-02 (30.2745, 120.1550), by 杭州市中医院
            fix.setLatitude(30.2769);
            fix.setLongitude(120.1503);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            gps.simulateLocation(fix);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the location client's next turn
            return UiDriver.shown(map, R.id.fab_detail) && !"医院名称".equals(UiDriver.text(map, R.id.tv_hospital_name));
        });
        // Searches every shown text on the screen; none may contain this city name.
        assertNull("only hospitals near the fix", SignDriver.find(map.getWindow().getDecorView(), "北京"));
        UiDriver.tap(map, R.id.fab_detail);
        tapRow(map, "杭州市中医院");
        awaitText(map, "三级甲等中医医院");
        tapRow(map, "陈静");
        awaitText(map, "中医内科调理");
    }

    @Test
    public void searchesHospitalsByName() {
        // The query carries spaces on both sides, while the two hospital names checked below
        // contain the word only without them.
        UiDriver.type(map, R.id.et_hospital, " 中医 ");
        ((TextView) map.findViewById(R.id.et_hospital)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitText(map, "浙江省中医院");
        // A second match shows the search lists more than the first hospital containing the word.
        assertNotNull(SignDriver.find(map.getWindow().getDecorView(), "杭州市中医院"));
        tapRow(map, "浙江省中医院");
        awaitText(map, "杭州市上城区邮电路54号");
    }
}
