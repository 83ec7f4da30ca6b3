/*
 * Runs the main screen against the TestServer rule's stub backend. Each test seeds a logged-in
 * user and server-side data, builds the activity, and then polls until the UI, the stored user,
 * the started services or the server store show the expected result. The tests cover tab switching
 * across the three bottom-navigation tabs, logging in again with stored credentials, the
 * ConversationStatus, OffLine, OnLine and VideoCome broadcasts, and step-counter readings reaching
 * the server. Shared helpers seed users and consultations, open the screen and drain Robolectric's
 * queue of started services.
 */
package com.zd.yuyi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.yuyi.step.TodayStepService;
import com.zd.yuyi.Launch;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.login.LoginActivity;
import com.zd.yuyi.mvp.view.service.GetuiPushService;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.sp.ObjectPreference;
import com.zd.yuyi.stubserver.ConsultData;
import com.zd.yuyi.stubserver.HealthArea;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyi.tencent.CreateRoomActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestServer server = new TestServer();
    /**
     * The one application instance that preferences, broadcasts and started or stopped services
     * are read from in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A registered user on the server and the device; the server-side profile to change. */
    private Store.Profile user(String mobile) {
        server.loggedInUser(app, mobile, "123456");
        // Tests change fields on this returned profile and expect later server responses to show
        // them, so they set those fields before opening the screen.
        return server.server().store().byMobile(mobile).profile;
    }

    private MainActivity open() {
        Launch.bindStepService(app);
        // setup() runs create, start, resume and visible, so the screen is fully shown when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Tries up to 100 times, each time sleeping 30 ms and then idling the main looper, which is
     * about 3 s in all. The last check is an assertion, so a condition that never holds fails the
     * test instead of returning quietly.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // Each getNextStartedService call removes one intent from the queue, so a later call only
        // sees services started after this one.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void shellShowsTheThreeTabsWithTheServersData() throws Exception {
        User stored = server.loggedInUser(app, "13800000001", "123456");
        // The name is set both on the stored device user and, below, on the server profile, so the
        // about-me tab is expected to show it after the server data loads.
        stored.setName("小李");
        ObjectPreference.saveObject(app, stored);
        Store.Profile profile = server.server().store().byMobile("13800000001").profile;
        consultation(profile, ConsultData.WAITING_REPLY);
        profile.nickname = "小李";
        HealthArea.BloodPressure pressure = new HealthArea.BloodPressure();
        pressure.high_pressure = "120";
        pressure.low_pressure = "80";
        // Unix seconds, the same unit the consultation helper uses for addtime.
        pressure.addtime = System.currentTimeMillis() / 1000;
        server.server().store().health(profile.uid).bloodPressure.add(pressure);
        MainActivity main = open();
        ViewPager pager = main.findViewById(R.id.vp_container);
        waitFor(() -> "等待回拨".equals(text(main, R.id.status)));

        // The bottom-navigation items map to pager pages: health is 1, about-me is 2 and
        // consultation is 0.
        main.findViewById(R.id.navigation_health).performClick();
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> "120".equals(text(main, R.id.first_value)) && "80".equals(text(main, R.id.second_value)));

        main.findViewById(R.id.navigation_aboutme).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("小李", text(main, R.id.tv_name));
        main.findViewById(R.id.navigation_consultation).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void storedCredentialsLogInAgainOrOpenTheLoginScreen() throws Exception {
        // The server nickname differs from anything stored on the device, so seeing it in the
        // stored user proves a fresh login replaced that user.
        user("13800000002").nickname = "小王";
        open();
        waitFor(() -> "小王".equals(ObjectPreference.getObject(app, User.class).getName()));
        assertTrue(startedServices().contains(GetuiPushService.class.getName()));

        // The device still holds the old password, so reopening the screen logs in with it, gets
        // the wrong-password toast, and starts LoginActivity.
        server.server().store().setPassword(server.server().store().byMobile("13800000002"), "changed");
        MainActivity main = open();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void conversationStatusReloadsTheConsultationTab() throws Exception {
        Store.Profile profile = user("13800000003");
        profile.sign_doctor = 1;
        MainActivity main = open();
        // Waiting for the first load to store sign_doctor means the consultation seeded next can
        // only show up through the reload that the broadcast triggers.
        waitFor(() -> ObjectPreference.getObject(app, User.class).getSignDoctors() == 1);
        consultation(profile, ConsultData.WAITING_PAYMENT);
        app.sendBroadcast(new Intent("com.zd.yuyi.intent.action.ConversationStatus"));
        waitFor(() -> "等待付款".equals(text(main, R.id.status)));
    }

    @Test
    public void offLineStopsTheStepServiceAndOnLineStartsItAfterALogin() throws Exception {
        user("13800000004");
        MainActivity main = open();
        // Idling first lets the activity's receivers register before the broadcast is sent.
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent("com.zd.yuyi.intent.action.OffLine"));
        ShadowLooper.idleMainLooper();
        assertEquals(TodayStepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zd.yuyi.intent.action.exit_location".equals(i.getAction())));

        // Clearing the queue leaves only services started in answer to OnLine.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent("com.zd.yuyi.intent.action.OnLine"));
        ShadowLooper.idleMainLooper();
        assertTrue(startedServices().contains(TodayStepService.class.getName()));
        assertTrue(main.getIntent().getBooleanExtra("logined", false));
    }

    @Test
    public void videoComeOpensTheVideoRoom() throws Exception {
        user("13800000005");
        MainActivity main = open();
        app.sendBroadcast(new Intent("com.zd.yuyi.intent.action.VideoCome").putExtra("roomid", "r1"));
        ShadowLooper.idleMainLooper();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("r1", room.getStringExtra("roomid"));
    }

    @Test
    public void countedStepsReachTheServerAndAgainTwoMinutesLater() throws Exception {
        // The step counter reports a running total. The first reading, 5000, is the baseline, and
        // 5012 then means 12 steps today, both sent before the activity exists.
        String uid = user("13800000006").uid;
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        Launch.bindStepService(app);
        step(sensors, counter, 5000);
        step(sensors, counter, 5012);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The server keeps steps keyed by a yyyy-MM-dd date string, so today's key is built the
        // same way.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        Map<String, Integer> steps = server.server().store().home(uid).steps;
        waitFor(() -> Integer.valueOf(12).equals(steps.get(today)));

        step(sensors, counter, 5030);
        // Moving the main looper two minutes ahead runs the delayed upload. The expected 30 is
        // 5030 − 5000, so the count stays relative to the first reading.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        waitFor(() -> Integer.valueOf(30).equals(steps.get(today)));
    }

    private static void step(ShadowSensorManager sensors, Sensor counter, float total) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
    }

    /** A consultation of the user's on the server, in the given state. */
    private void consultation(Store.Profile profile, int status) {
        ConsultData data = server.server().store().consult();
        ConsultData.Consultation c = new ConsultData.Consultation();
        c.id = data.nextId();
        c.uid = profile.uid;
        c.status = status;
        c.addtime = System.currentTimeMillis() / 1000;
        // The consultation expires one hour after it was added; nextId keeps ids unique within the
        // store.
        c.expiresAt = c.addtime + 3600;
        data.consultations.add(c);
    }
}
