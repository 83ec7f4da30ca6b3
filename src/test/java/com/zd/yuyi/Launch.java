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
import org.robolectric.annotation.Config;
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
 *   -Dlaunch.location=<lat>,<lng>: location granted, the device's GPS reports that fix (WGS-84)
 *   ... -Dlaunch.meter=145/85/72 with BloodPressureMeasureActivity: the stand-in meter measures that reading
 *   -Dlaunch.doppler=<bpm>: the fetal doppler is plugged in and hears a heart at bpm
 *   -Dlaunch.wait=<seconds>: the screen runs that long before it is printed
 *   -Dlaunch.qr=<text> with QRCodeScannerActivity: camera granted, its preview shows a QR code of that text
 *   -Dlaunch.video=<room>:<doctor>: the Tencent call-back push; -Dlaunch.call=<doctor>: a doctor's WebRTC call
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPreview.class)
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
            com.zd.yuyi.repository.entity.user.User signedIn = server.loggedInUser(app, mobilePassword[0], mobilePassword[1]);
            ObjectPreference.saveBoolean(app, "isFirstLoad", false);
            if (System.getProperty("launch.call") != null) callService(app, signedIn);
        }
        String location = System.getProperty("launch.location");
        if (location != null) Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        String qr = System.getProperty("launch.qr");
        if (qr != null) Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        bindStepService(app);
        runAppInit(app);
        if (System.getProperty("launch.doppler") != null) {
            ((android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
            Doppler.beat(Integer.parseInt(System.getProperty("launch.doppler")));
        }
        String name = System.getProperty("launch.activity",
                "com.zd.yuyi.mvp.view.activity.login.SplashActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        String reading = System.getProperty("launch.meter"); // e.g. 145/85/72: a paired blood-pressure meter
        BloodPressureMeter meter = reading == null ? null : BloodPressureMeter.pair(reading);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0)); // ringtones play
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        for (int i = 0; location != null && i < 20; i++) { // the device's GPS reports the fix
            gpsFix(app, location);
            Thread.sleep(300);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        if (meter != null) meter.measure(activity);
        if (qr != null) CameraPreview.showCode(activity.findViewById(com.zd.yuyi.R.id.camera), qr); // the camera sees the code
        for (long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.wait", 0); System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        print(activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("=== went on to " + next.getComponent().getClassName());
        }
        Activity shown = null;
        if (user != null && next != null && next.getComponent() != null) {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            for (int i = 0; i < 20; i++) { // the screen's first server answers
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            print(shown);
        }
        if (System.getProperty("launch.video") != null) videoCallBack(System.getProperty("launch.video"));
        if (System.getProperty("launch.call") != null) doctorCalls(System.getProperty("launch.call"), shown);
    }

    private static com.zd.yuyi.stubserver.AuthServer auth;
    private static com.zd.yuyi.stubserver.SignalServer signal;

    /**
     * -Dlaunch.call: the call service's stand-ins (sign-in and signalling) start on loopback, and the signed-in
     * user holds the call token its sign-in there gives (as the login keeps it).
     */
    private static void callService(Application app, com.zd.yuyi.repository.entity.user.User user) throws Exception {
        auth = com.zd.yuyi.stubserver.AuthServer.start(0);
        signal = com.zd.yuyi.stubserver.SignalServer.start(0, auth);
        System.setProperty(com.telteria.wilddogauth.TelteriaAuth.AUTH_URL_PROPERTY, auth.baseUrl());
        System.setProperty("telteria.video.signal.url", signal.url());
        user.setTelteriaVideoToken(auth.signIn(user.getUid()));
        ObjectPreference.saveObject(app, user);
    }

    /**
     * -Dlaunch.call=<doctor>: the doctor calls over signalling (name and picture in the call's info); the start
     * prints the ringing screen the app opened from its main screen, accepts, prints the conversation, hangs up;
     * a second call is rejected.
     */
    private static void doctorCalls(String doctorName, Activity main) throws Exception {
        String uid = ObjectPreference.getObject(main, com.zd.yuyi.repository.entity.user.User.class).getUid();
        for (int i = 0; i < 100 && !signal.online(uid); i++) Thread.sleep(30);
        okhttp3.WebSocket doctor = new okhttp3.OkHttpClient().newWebSocket(new okhttp3.Request.Builder().url(signal.url()).build(),
                new okhttp3.WebSocketListener() { });
        doctor.send("{\"type\":\"connect\",\"msg\":{\"token\":\"" + auth.signIn("doctor7") + "\"}}");
        Thread.sleep(300);
        for (String cid : new String[]{"c1", "c2"}) {
            Activity ringing = ring(doctor, cid, uid, doctorName, main);
            print(ringing);
            if (cid.equals("c1")) {
                ringing.findViewById(com.zd.yuyi.R.id.iv_accept).performClick();
                ShadowLooper.idleMainLooper();
                print(ringing);
                System.out.println("=== accepted; signalling " + signal.callState(cid));
                ringing.findViewById(com.zd.yuyi.R.id.close).performClick();
                ShadowLooper.idleMainLooper();
                Thread.sleep(300);
                System.out.println("=== hung up; signalling " + signal.callState(cid) + ", screen finishing: " + ringing.isFinishing());
            } else {
                ringing.findViewById(com.zd.yuyi.R.id.iv_reject).performClick();
                ShadowLooper.idleMainLooper();
                Thread.sleep(300);
                System.out.println("=== rejected the second call; signalling " + signal.callState(cid) + ", screen finishing: " + ringing.isFinishing());
            }
        }
        doctor.close(1000, "");
        com.telteria.video.call.TelteriaVideoCall.getInstance().stop();
        signal.stop();
        auth.stop();
    }

    /**
     * The doctor calls uid over signalling (name and picture in the call's info); answers the screen the app
     * then starts from its main screen.
     */
    public static Activity ring(okhttp3.WebSocket doctor, String cid, String uid, String doctorName, Activity main) throws Exception {
        String info = new org.json.JSONObject().put("doctorname", doctorName).put("headimg", "").toString();
        doctor.send(new org.json.JSONObject().put("type", "call").put("cid", cid).put("to", uid).put("msg", new org.json.JSONObject()
                .put("data", info).put("attributes", new org.json.JSONObject()).put("iceServers", new org.json.JSONArray("[{\"url\":\"turn:127.0.0.1:3478\",\"type\":\"turn\"}]"))).toString());
        Intent[] rings = new Intent[1]; // passing over the system's permission requests
        UiDriver.await("the ringing screen", () -> (rings[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null
                && rings[0].getComponent() != null);
        return Robolectric.buildActivity(Class.forName(rings[0].getComponent().getClassName()).asSubclass(Activity.class), rings[0]).setup().get();
    }

    /** -Dlaunch.video=<room>:<doctor>: the doctor's call-back push (VideoCome) reaches the main screen; the user accepts, then hangs up. */
    private static void videoCallBack(String roomDoctor) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(com.zd.yuyi.mvp.view.activity.MainActivity.class).setup().get();
        app.sendBroadcast(new Intent("com.zd.yuyi.intent.action.VideoCome").putExtra("roomid", roomDoctor.split(":")[0])
                .putExtra("doctorid", "1").putExtra("doctorname", roomDoctor.split(":", 2)[1]));
        ShadowLooper.idleMainLooper();
        Activity ringing = Robolectric.buildActivity(com.zd.yuyi.tencent.CreateRoomActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 30; i++) { // the room user's signature from the server, then the room SDK's login
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        print(ringing);
        ringing.findViewById(com.zd.yuyi.R.id.iv_accept).performClick();
        Activity room = Robolectric.buildActivity(com.zd.yuyi.tencent.RoomActivity.class, Shadows.shadowOf(ringing).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        print(room);
        room.findViewById(com.zd.yuyi.R.id.close).performClick();
        for (int i = 0; i < 20 && !room.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("=== hung up; room screen finishing: " + room.isFinishing());
    }

    /** As the system would: MainActivity's bindService reaches a created TodayStepService. */
    public static TodayStepService bindStepService(Application app) {
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TodayStepService.class), service.onBind(null));
        return service;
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
