/*
 * Saves a local user tied to a stub-server account, seeds readings locally or on the server, hosts
 * a new ExamineDataFragment and waits on its card texts and its refreshing flag. The flag turning
 * false marks the end of a sync. The tests wait for it before asserting, so a late server answer
 * cannot redraw the cards afterwards. Covered are server-held weights, the week and 30-day windows
 * of the weight card, the blood-sugar meter read by its serial on each pull, and the no-user path
 * to sign-in.
 */
package com.zd.yuyi.ui.fragment;

import static com.zd.yuyi.UiDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.dao.BloodPressureDao;
import com.zd.yuyi.data.dao.BloodSugarDao;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.LoginActivity;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.bean.BloodPressure;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.bean.Weight;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** My data: a reading measured on this device and a weight the server holds both show on their cards once the tab opens; the card windows and the meter sync. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class ExamineDataFragmentTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void storedMeasurementsShowOnTheirCards() {
        Store.Account account = server.server().store().create("13800138021", "pass123");
        int uid = Integer.parseInt(account.profile.uid);
        User user = new User();
        user.setId(uid);
        // Saved before the fragment opens so its first load finds this user.
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);

        long now = System.currentTimeMillis() / 1000;
        BloodPressure bp = new BloodPressure();
        bp.setUid(uid);
        bp.setBph(118);
        bp.setBpl(76);
        bp.setHr(70);
        // Record times are in seconds; this is one hour back, well inside the card's week.
        bp.setRecord_time(now - 3600);
        new BloodPressureDao(YuYiApplication.getAppContext()).insert(bp);

        Map<String, String> weight = new LinkedHashMap<>();
        weight.put("uid", account.profile.uid);
        weight.put("weight", "58.5");
        weight.put("record_time", String.valueOf(now - 7200));
        // This weight exists only on the server, two hours back, so it can show only after the
        // sync fetches it.
        weight.put("gravida", "1");
        server.server().store().oldWeights().add(weight);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamineDataFragment screen = new ExamineDataFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();

        // Nothing is stored locally, so the value must come from the sync; awaiting the flag
        // afterwards lets the sync finish before the other cards are read.
        await("the weight from the server", () -> "58.5".equals(text(screen, R.id.weight_value_tv)));
        await("the sync to end", () -> !screen.refreshing);
        // Shown as high over low from the locally stored reading.
        assertEquals("118/76", text(screen, R.id.blood_pressure_value_tv));
        // "--" marks a card with no reading.
        assertEquals("--", text(screen, R.id.blood_sugar_value_tv));
    }

    /** A weight ten days old is outside the card's week; the 30-day switch brings it in. */
    @Test
    public void weightOlderThanTheWeekShowsInTheMonthView() {
        // A null serial means no sugar meter for this user.
        int uid = signedIn("13800138022", null);
        Weight old = new Weight();
        old.setUid(uid);
        old.setWeight(58.5f);
        // 10 * 24 * 3600 = 864000 seconds, ten days back.
        old.setRecord_time(System.currentTimeMillis() / 1000 - 10 * 24 * 3600);
        new WeightDao(YuYiApplication.getAppContext()).insert(old);

        ExamineDataFragment screen = open();
        // Waits for the sync so its end cannot redraw the weight card after the checks.
        await("the sync to end", () -> !screen.refreshing);
        assertEquals("--", text(screen, R.id.weight_value_tv));
        screen.getView().findViewById(R.id.weight_switch_btn).performClick();
        // Drains the main looper so the switch's redraw runs before the text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("58.5", text(screen, R.id.weight_value_tv));
    }

    /** The meter's reading is fetched on each pull, stored once, and shown once nothing newer comes. */
    @Test
    public void bloodSugarReadingIsStoredOnce() {
        String sn = "20170001";
        int uid = signedIn("13800138023", sn);
        // Formatted in the default time zone from one hour ago, in milliseconds.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 3600_000));
        Map<String, String> reading = new LinkedHashMap<>();
        reading.put("act", "upload");
        reading.put("devid", sn);
        reading.put("bloodGlu", "6.1");
        reading.put("bgState", "1");
        reading.put("testTime", time);
        reading.put("recvTime", time);
        // Filed under the serial the user carries, in a mutable ArrayList copy, since
        // singletonList on its own is fixed-size.
        server.server().store().sugarMeters().put(sn, new ArrayList<>(Collections.singletonList(reading)));

        ExamineDataFragment screen = open();
        await("the first sync to end", () -> !screen.refreshing);
        // Starts a second pull by hand; the value is awaited after it.
        screen.refreshLayout.startRefresh();
        await("the blood sugar", () -> "6.1".equals(text(screen, R.id.blood_sugar_value_tv)));
        await("the second sync to end", () -> !screen.refreshing);
        long now = System.currentTimeMillis() / 1000;
        // Within the last 86400 seconds, the serial must have one stored row even after two pulls.
        assertEquals(1, new BloodSugarDao(YuYiApplication.getAppContext()).query(sn, now - 86400, now, 1).size());
    }

    /** Nobody signed in: the tab sends the user to sign in and closes its screen. */
    @Test
    public void withNoUserTheLoginOpens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExamineDataFragment()).commitNow();
        // Nobody is saved, so during commitNow the tab must start sign-in and finish its host.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    // Creates the account and saves a local user with its uid and the given meter serial, which
    // may be null, then returns that uid.
    private int signedIn(String mobile, String sugarSn) {
        Store.Account account = server.server().store().create(mobile, "pass123");
        User user = new User();
        user.setId(Integer.parseInt(account.profile.uid));
        user.setBlood_sugar_sn(sugarSn);
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        return user.getId();
    }

    // Hosts a new fragment with commitNow so its views exist on return; it does not wait for the
    // sync.
    private static ExamineDataFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamineDataFragment screen = new ExamineDataFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        return screen;
    }

    // Reads a TextView's text from the fragment's view tree; an id naming any other kind of view
    // fails the cast.
    private static String text(ExamineDataFragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }
}
