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
 *   -Dlaunch.location=<lat>,<lng>: location granted, the device's GPS reports that fix (WGS-84)
 *   ... -Dlaunch.meter=145/85/72 with BloodPressureMeasureActivity: the stand-in meter measures that reading
 *   -Dlaunch.doppler=<bpm>: the fetal doppler is plugged in and hears a heart at bpm
 *   -Dlaunch.wait=<seconds>: the screen runs that long before it is printed
 *   -Dlaunch.video=<room>:<doctor>: the Tencent call-back push; -Dlaunch.call=<doctor>: a doctor's WebRTC call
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
        String location = System.getProperty("launch.location");
        if (location != null) Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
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
        for (long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.wait", 0); System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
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
        if (System.getProperty("launch.video") != null) videoCallBack(System.getProperty("launch.video"));
        if (System.getProperty("launch.call") != null) doctorCalls(System.getProperty("launch.call"));
    }

    /**
     * -Dlaunch.call=<doctor>: the call service's stand-ins (sign-in and signalling) start on loopback; the app
     * signs in through the auth client with the custom token its backend issues (as after login), the doctor
     * offers a call over signalling, the receiver screen rings; the user accepts, then hangs up.
     */
    private static void doctorCalls(String doctorName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.zd.yuyi.stubserver.AuthServer auth = com.zd.yuyi.stubserver.AuthServer.start(0);
        com.zd.yuyi.stubserver.SignalServer signal = com.zd.yuyi.stubserver.SignalServer.start(0, auth);
        System.setProperty(com.telteria.wilddogauth.TelteriaAuth.AUTH_URL_PROPERTY, auth.baseUrl());
        System.setProperty("telteria.video.signal.url", signal.url());
        com.zd.yuyi.repository.entity.user.User saved = ObjectPreference.getObject(app, com.zd.yuyi.repository.entity.user.User.class);
        String uid = saved != null && saved.getUid() != null ? saved.getUid() : "10001";
        com.telteria.wilddogauth.core.Task<com.telteria.wilddogauth.core.result.AuthResult> signIn =
                com.telteria.wilddogauth.TelteriaAuth.getInstance().signInWithCustomToken(com.zd.yuyi.stubserver.AuthServer.customToken(uid));
        for (int i = 0; i < 100 && !signIn.isComplete(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        String videoToken = signIn.getResult().getTelteriaUser().getToken(false).getResult().getToken();
        System.out.println("=== signed in to the call service as " + signIn.getResult().getTelteriaUser().getUid());
        com.telteria.video.base.TelteriaVideoInitializer.initialize(app, com.telteria.wilddogauth.TelteriaAuth.getAppId(), videoToken);
        com.telteria.video.call.Conversation[] incoming = new com.telteria.video.call.Conversation[1];
        com.telteria.video.call.TelteriaVideoCall.getInstance().setListener(new com.telteria.video.call.TelteriaVideoCall.Listener() {
            @Override
            public void onCalled(com.telteria.video.call.Conversation conversation, String info) {
                incoming[0] = conversation;
            }

            @Override
            public void onTokenError(com.telteria.video.base.TelteriaVideoError error) {
                System.out.println("=== call service token error: " + error);
            }
        });
        for (int i = 0; i < 100 && !signal.online(uid); i++) Thread.sleep(30);
        okhttp3.WebSocket doctor = new okhttp3.OkHttpClient().newWebSocket(new okhttp3.Request.Builder().url(signal.url()).build(),
                new okhttp3.WebSocketListener() { });
        doctor.send("{\"type\":\"connect\",\"msg\":{\"token\":\"" + auth.signIn("doctor7") + "\"}}");
        Thread.sleep(300);
        doctor.send("{\"type\":\"call\",\"cid\":\"c1\",\"to\":\"" + uid + "\",\"msg\":{\"data\":\"\",\"attributes\":{},"
                + "\"iceServers\":[{\"url\":\"turn:127.0.0.1:3478\",\"type\":\"turn\"}]}}");
        for (int i = 0; i < 100 && incoming[0] == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("=== call offered by the doctor; status " + incoming[0].getStatus());
        // what a route to the receiver screen would do (the code has none): hand the call to the app's manager
        com.zd.yuyi.mvp.view.activity.video.VideoCallManager manager = com.zd.yuyi.app.YuyiApplication.getAppComponent().getVideoComponent();
        org.robolectric.util.ReflectionHelpers.setField(manager, "telteriaCall", com.telteria.video.call.TelteriaVideoCall.getInstance());
        org.robolectric.util.ReflectionHelpers.setField(manager, "conversation", incoming[0]);
        incoming[0].setConversationListener(manager);
        Activity ringing = Robolectric.buildActivity(com.zd.yuyi.mvp.view.activity.video.VideoReceiverActivity.class,
                new Intent().putExtra("doctorname", doctorName).putExtra("headimg", "")).setup().get();
        print(ringing);
        ringing.findViewById(com.zd.yuyi.R.id.iv_accept).performClick();
        ShadowLooper.idleMainLooper();
        print(ringing);
        System.out.println("=== accepted; status " + incoming[0].getStatus() + ", signalling " + signal.callState("c1"));
        ringing.findViewById(com.zd.yuyi.R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("=== hung up; status " + incoming[0].getStatus() + ", signalling " + signal.callState("c1")
                + ", screen finishing: " + ringing.isFinishing());
        doctor.close(1000, "");
        com.telteria.video.call.TelteriaVideoCall.getInstance().stop();
        signal.stop();
        auth.stop();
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
