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
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.service.AppInitService;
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

    @After
    public void unplug() {
        ShadowAudioRecord.clearSource();
    }

    /** Runs the main loop until the screen's text view holds at least this many seconds (hh:mm:ss). */
    static void awaitClock(FetalHeartMeasureActivity screen, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (seconds + 20) * 1000L;
        while (toSeconds(text(screen, R.id.tv_clock)) < seconds) {
            if (System.currentTimeMillis() > end) throw new AssertionError("clock stuck at " + text(screen, R.id.tv_clock));
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    static int toSeconds(String hms) {
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    @Test
    public void dopplerRecordingIsAnalysedSavedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAPTURE_AUDIO_OUTPUT, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        server.loggedInUser(app, "13800138000", "secret1");
        // What the Application started on its way up (AppInitService sets up the app's folders).
        for (android.content.Intent i; (i = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(AppInitService.class.getName())) {
                Robolectric.buildIntentService(AppInitService.class, i).create().handleIntent();
            }
        }
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        Doppler.beat(140);

        FetalHeartMeasureActivity screen = Robolectric.buildActivity(FetalHeartMeasureActivity.class).setup().get();
        tap(screen, R.id.iv_play);
        awaitClock(screen, 31);
        int shown = Integer.parseInt(text(screen, R.id.tv_fetal_heart_value));
        assertTrue("rate shown " + shown, Math.abs(shown - 140) <= 2);
        tap(screen, R.id.iv_play);
        awaitToast("数据上传成功");

        WeightFetalData.FetalHeart saved = server.server().store().weightFetal().fetalHearts.get(0);
        assertTrue("average " + saved.avgvalue, Math.abs(Integer.parseInt(saved.avgvalue) - 140) <= 2);
        assertTrue(server.server().store().upload(saved.voice).length > 44100 * 2 * 20);

        FetalHeartHistoryRecordsActivity history = Robolectric.buildActivity(FetalHeartHistoryRecordsActivity.class).setup().get();
        RecyclerView list = ((RefreshRecycleView) history.getSupportFragmentManager().getFragments().get(0).getView()).getRecyclerView();
        await("history rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals(saved.avgvalue + " BPM", ((TextView) row.findViewById(R.id.tv_value)).getText().toString());

        row.performClick();
        await("detail", () -> history.findViewById(R.id.tv_average_fetal_heart_rate) != null
                && text(history, R.id.tv_average_fetal_heart_rate).equals("平均心率: " + saved.avgvalue));
    }
}
