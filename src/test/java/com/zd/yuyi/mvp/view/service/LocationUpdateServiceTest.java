package com.zd.yuyi.mvp.view.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.zd.yuyi.Launch;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.stubserver.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdateServiceTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRouteStartsLocationUploads() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server.loggedInUser(app, "13800000021", "123456");
        Store.Home home = server.server().store().home(server.server().store().byMobile("13800000021").profile.uid);
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("id", "3");
        route.put("name", "长城");
        route.put("left", "12.5");
        home.route = route;
        Launch.bindStepService(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = null;
        for (int n = 0; n < 100 && start == null; n++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (LocationUpdateService.class.getName().equals(i.getComponent().getClassName())) start = i;
            }
        }
        assertNotNull(start);
        LocationUpdateService service = Robolectric.buildService(LocationUpdateService.class, start).create().startCommand(0, 1).get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        for (int n = 0; n < 20 && home.location == null; n++) {
            ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(home.location);
        // AMap hands the fix on in China's map datum (GCJ-02), a few hundred metres off
        assertEquals(116.4, home.location[0], 0.01);
        assertEquals(39.9, home.location[1], 0.01);

        app.sendBroadcast(new Intent("com.zd.yuyi.intent.action.exit_location"));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
