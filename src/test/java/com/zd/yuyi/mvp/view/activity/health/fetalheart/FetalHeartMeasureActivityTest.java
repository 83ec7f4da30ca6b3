/*
 * Tests fetal-heart measuring with a simulated doppler that beats at a set rate. openMeasureScreen
 * grants permissions, signs in, runs the app's init, reports a wired headset and starts the beat
 * before building the screen. One test measures past 31 s, checks the rate shown, and ends by a
 * headset-unplug broadcast. It then checks the saved record and MP3 upload on the server and the
 * history list, detail, share and replay. The other checks that a measurement of 30 s or less is
 * refused. The measure controller is kept in a field so @After can tear the screen down.
 */
package com.zd.yuyi.mvp.view.activity.health.fetalheart;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zd.yuyi.Doppler;
import com.zd.yuyi.Launch;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.stubserver.WeightFetalData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FetalHeartMeasureActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Set by openMeasureScreen. unplug() dereferences it, so every test must open the measure
     * screen.
     */
    private org.robolectric.android.controller.ActivityController<FetalHeartMeasureActivity> measure;

    @After
    public void unplug() {
        // Closing the screen stops its recorder thread, which would otherwise read on into the next test.
        measure.pause().stop().destroy();
        // Clears the fake audio source so the next test's doppler starts afresh.
        ShadowAudioRecord.clearSource();
    }

    /** Runs the main loop until the screen's text view holds at least this many seconds (hh:mm:ss). */
    static void awaitClock(FetalHeartMeasureActivity screen, int seconds) throws InterruptedException {
        // The deadline is wall-clock time: the wanted seconds plus 20 s of slack. For 31 that
        // gives 51 s before the clock counts as stuck.
        long end = System.currentTimeMillis() + (seconds + 20) * 1000L;
        // The clock advances through main-looper messages, so the loop idles the looper and sleeps
        // between reads.
        while (toSeconds(text(screen, R.id.tv_clock)) < seconds) {
            if (System.currentTimeMillis() > end) throw new AssertionError("clock stuck at " + text(screen, R.id.tv_clock));
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * Parses hh:mm:ss into seconds, e.g. "00:01:05" → 0 × 3600 + 1 × 60 + 5 = 65.
     */
    static int toSeconds(String hms) {
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    /** A signed-in user with the doppler plugged in, hearing a heart at bpm, on the measure screen. */
    FetalHeartMeasureActivity openMeasureScreen(int bpm) {
        Application app = RuntimeEnvironment.getApplication();
        // All five permissions are granted up front, so the screen starts without permission
        // prompts.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAPTURE_AUDIO_OUTPUT, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        server.loggedInUser(app, "13800138000", "secret1");
        Launch.runAppInit(app);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        // Doppler.beat runs before the activity is built, so the recorder reads a 140 bpm beat
        // from its start.
        Doppler.beat(bpm);
        measure = Robolectric.buildActivity(FetalHeartMeasureActivity.class).setup();
        return measure.get();
    }

    @Test
    public void dopplerRecordingIsAnalysedSavedAndListed() throws Exception {
        FetalHeartMeasureActivity screen = openMeasureScreen(140);
        tap(screen, R.id.iv_play);
        // 31 s goes just past the 30 s minimum that the second test shows is refused.
        awaitClock(screen, 31);
        int shown = Integer.parseInt(text(screen, R.id.tv_fetal_heart_value));
        // The analysed rate may differ from the simulated beat by up to 2 bpm.
        assertTrue("rate shown " + shown, Math.abs(shown - 140) <= 2);
        // Pulling the doppler's plug ends the measurement and saves it.
        screen.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        awaitToast("数据上传成功");

        // The first stored fetal-heart record must be this measurement, since the store started
        // empty for the test.
        WeightFetalData.FetalHeart saved = server.server().store().weightFetal().fetalHearts.get(0);
        assertTrue("average " + saved.avgvalue, Math.abs(Integer.parseInt(saved.avgvalue) - 140) <= 2);
        // MP3 frames at NewMp3Encoder's 32 kbit/s holding the whole measurement from its first second on,
        // but the half-second read on which HeartRateRecordProxy starts its encoder
        byte[] sound = server.server().store().upload(saved.voice);
        // Length in seconds at 32 kbit/s: bytes × 8 / 32000, e.g. 124000 bytes → 31.0 s.
        double seconds = sound.length * 8 / 32000.0;
        // An MP3 frame starts with 11 set sync bits: all of the first byte and the top three bits
        // of the second.
        assertTrue(sound[0] == (byte) 0xFF && (sound[1] & 0xE0) == 0xE0);
        // The sound must be shorter than the saved duration but by less than 2 s.
        assertTrue("sound of " + seconds + " s", seconds > saved.duration - 2 && seconds < saved.duration);
        // The average must also reach the user's health summary on the server.
        assertEquals(saved.avgvalue, server.server().store().health(saved.uid).fetalHeart.get(0).avgvalue);

        org.robolectric.android.controller.ActivityController<FetalHeartHistoryRecordsActivity> historyScreen =
                Robolectric.buildActivity(FetalHeartHistoryRecordsActivity.class).setup();
        FetalHeartHistoryRecordsActivity history = historyScreen.get();
        // The history list lives in the first fragment's RefreshRecycleView.
        RecyclerView list = ((RefreshRecycleView) history.getSupportFragmentManager().getFragments().get(0).getView()).getRecyclerView();
        await("history rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out at 1080×1920 so its rows exist before
        // findViewByPosition is called.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Of the two rows awaited above, the measurement is the one at position 1.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals(saved.avgvalue + " BPM", ((TextView) row.findViewById(R.id.tv_value)).getText().toString());

        row.performClick();
        await("detail", () -> history.findViewById(R.id.tv_average_fetal_heart_rate) != null
                && text(history, R.id.tv_average_fetal_heart_rate).equals("平均心率: " + saved.avgvalue));
        tap(history, R.id.iv_share);
        // No sharing app is installed under Robolectric, so sharing ends in this toast.
        awaitToast("目前健康助手App支持微信和QQ分享，但是系统检测到您还未安装相应的App！");

        // Replay streams the recording from the server while the chart runs through its rates.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                server.server().baseUrl() + "uploads/" + saved.voice), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(31000, 0));
        tap(history, R.id.iv_play);
        await("replay", () -> text(history, R.id.iv_play).equals("停止播放") && text(history, R.id.tv_clock).equals("00:00:01"));
        tap(history, R.id.iv_play);
        assertEquals("开始播放", text(history, R.id.iv_play));
        // Closes the history screen so its playback does not run on after the test.
        historyScreen.pause().stop().destroy();
    }

    @Test
    public void measurementOfThirtySecondsOrLessIsNotSaved() {
        FetalHeartMeasureActivity screen = openMeasureScreen(140);
        // Starting flips the button to its stop label; stopping at once gives a measurement far
        // under 30 s.
        tap(screen, R.id.iv_play);
        assertEquals("停止测量", text(screen, R.id.iv_play));
        tap(screen, R.id.iv_play);
        awaitToast("测量时间不能小于30s");
        assertEquals("开始测量", text(screen, R.id.iv_play));
        // The too-short measurement must leave nothing on the server.
        assertTrue(server.server().store().weightFetal().fetalHearts.isEmpty());

        tap(screen, R.id.iv_about);
        // The help is shown as a fragment in the screen's container rather than as a new activity.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                instanceof com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHeartHelperFragment);
    }
}
