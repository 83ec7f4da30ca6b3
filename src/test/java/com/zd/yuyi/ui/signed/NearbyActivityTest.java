/*
 * Checks NearbyActivity's map list against a simulated GPS fix, then follows one marker's info
 * window to the hospital page. The activity's adapter and its marker list are private, so they are
 * read by reflection under the names hospitalAdapter and markers. titles() rebuilds the adapter's
 * hospital titles in order, and the position found there picks the marker. That relies on markers
 * and adapter items sharing positions.
 */
package com.zd.yuyi.ui.signed;

import static com.zd.yuyi.UiDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;

import com.amap.api.maps2d.model.Marker;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.bean.Hospital;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Nearby doctors: the map around the device's GPS fix shows the hospitals there; a hospital's window opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class NearbyActivityTest {
    // The hospitals shown on the map come from this stub server.
    @Rule
    public final TestServer server = new TestServer();


    @Test
    public void hospitalsAroundTheDeviceAreShownAndOneOpens() {
        // Granted before the activity is built, so the location request made during setup is
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NearbyActivity screen = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        ShadowLocationManager gps = shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE));
        // Enabled after setup, on the LocationManager that the activity itself obtains.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A new fix with the current time is sent on every poll, so the location still arrives if
        // the activity starts listening after the first attempt.
        await("hospitals on the map", () -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // WGS-84, as GPS reports it; AMap shifts it to GCJ-02 (30.2745, 120.1550), by 杭州市中医院
            fix.setLatitude(30.2769);
            fix.setLongitude(120.1503);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            gps.simulateLocation(fix);
            // One second of main-looper time lets the posted location handling and the hospital
            // request run before the titles are read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return titles(screen).contains("杭州市中医院");
        });
        // A hospital in another city stays out of the list, so only hospitals near the fix are
        // added.
        assertFalse("only hospitals in sight", titles(screen).contains("北京协和医院"));

        HospitalAdapter shown = ReflectionHelpers.getField(screen, "hospitalAdapter");
        List<Marker> markers = ReflectionHelpers.getField(shown, "markers");
        // The marker is found by the hospital's position in the adapter. This works only while
        // markers are kept in adapter order.
        Marker marker = markers.get(titles(screen).indexOf("杭州市中医院"));
        // Called directly, as the map would call it, to get the window view whose iv_click starts
        // HospitalActivity.
        View window = screen.getInfoWindow(marker);
        window.findViewById(R.id.iv_click).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HospitalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("杭州市中医院", ((Hospital) next.getSerializableExtra("hospital")).getTitle());
        // Id 4 is the same hospital the QR and hospital tests use.
        assertTrue(((Hospital) next.getSerializableExtra("hospital")).getId() == 4);
    }

    // Returns an empty list while hospitalAdapter is still null before the first fix, so the poll
    // answers false instead of throwing.
    private static List<String> titles(NearbyActivity screen) {
        List<String> titles = new ArrayList<>();
        HospitalAdapter shown = ReflectionHelpers.getField(screen, "hospitalAdapter");
        for (int i = 0; shown != null && i < shown.getCount(); i++) titles.add(shown.getItem(i).getTitle());
        return titles;
    }
}
