/*
 * Records the heartbeat of a doppler beating at 140 through FetalHeartDevice into a
 * FetalHeartRecorder and saves it with HeartRateDao. It then uploads the record with
 * RecordUploader to the TestServer store and checks that FetalHeartListActivity lists it and opens
 * the analysis screen for it. The device's listener creates the recorder on the first heard rate
 * and then feeds it every wave and rate. The second test drives a recorder directly to show where
 * the minimum duration falls and how silent seconds leave the average. The device and the audio
 * source are released after each test.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zd.yuyi.Doppler;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.helper.RecordUploader;
import com.zd.yuyi.record.FetalHeartRecorder;
import com.zd.yuyi.util.FetalHeartDevice;
import com.zd.yuyiapi.bean.HeartRateEntity;
import com.zd.yuyiapi.dao.HeartRateDao;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

/**
 * A fetal heart heard from the doppler is recorded, saved, uploaded and listed. The recording
 * screen (FetalHeartRecordActivity) and the analysis screen cannot open on this host: their
 * HeartRateChart's colours are texts the first commit hides (Color.parseColor("")). So the test
 * plays the recording screen's part with its own device and recorder, as that screen wires them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class FetalHeartListActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    // One device per test instance; unplug disconnects it after every test, including one that
    // failed midway.
    private final FetalHeartDevice device = new FetalHeartDevice();
    // Written from the device's callbacks and read by the test's polling loop; it stays null until
    // a positive rate arrives.
    private FetalHeartRecorder recorder;

    @After
    public void unplug() {
        device.disconnect();
        // Clears ShadowAudioRecord's source so the next test does not start with this one's audio
        // input.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void dopplerRecordingIsSavedUploadedAndListed() throws Exception {
        Context app = YuYiApplication.getAppContext();
        // Recording audio needs RECORD_AUDIO granted on the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final int uid = Integer.parseInt(server.server().store().create("13800138004", "pass123").profile.uid);
        // The saved average is later checked against this rate of 140.
        Doppler.beat(140);
        device.connect(new FetalHeartDevice.Listener() {
            @Override
            public void onWave(short[] wave, int numOfSamples) {
                // The field is copied to a local so the null check and the call see the same
                // recorder.
                FetalHeartRecorder r = recorder;
                if (r != null) r.addWave(wave, numOfSamples);
            }

            @Override
            public void onMessage(String text) {
            }

            @Override
            public void onHeartRate(int rate) {
                // As on the recording screen: recording starts once a rate is heard.
                if (recorder == null && rate > 0) recorder = new FetalHeartRecorder(uid, false);
                // Rates are added only once a recorder exists, so zero rates before the first
                // positive one are dropped, while that first rate is counted.
                if (recorder != null) recorder.addHeartRate(rate);
            }
        }, false);
        // Polls for up to 40 s of wall time, idling the main looper every 50 ms so posted
        // callbacks run, until the recording is longer than MIN_DURATION; the second test shows 10
        // seconds are too few and 11 enough.
        long end = System.currentTimeMillis() + 40_000;
        while (recorder == null || recorder.getDuration() <= FetalHeartRecorder.MIN_DURATION) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no 11 s of heart rates from the doppler");
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Disconnecting before save stops further waves and rates from reaching the recorder while
        // it is being saved.
        device.disconnect();
        HeartRateDao dao = new HeartRateDao(app);
        assertTrue(recorder.save(dao));
        final HeartRateEntity saved = dao.findById(recorder.getRecord().getId());
        // The saved average may differ from the doppler's 140 by at most 2.
        assertTrue("average " + saved.getAverage(), Math.abs(saved.getAverage() - 140) <= 2);
        // 32000 / 8 * 5 = 20000 bytes, the size of 5 s at 32 kbit/s, so the file must hold more
        // than 5 s of sound.
        assertTrue(new File(saved.getFilePath()).length() > 32000 / 8 * 5); // 5 s of NewMp3Encoder's 32 kbit/s MP3

        // A small JPEG serves as the chart image sent with the record.
        Bitmap chart = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        chart.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        RecordUploader.upload(app, saved, jpeg.toByteArray(), uid);
        // The upload runs asynchronously, and the record gets its fid once the server has
        // answered.
        await("fid", () -> dao.findById(saved.getId()).getFid() != null);
        Map<String, String> uploaded = server.server().store().oldHeartRates().get(0);
        assertEquals(uploaded.get("fid"), dao.findById(saved.getId()).getFid());
        assertEquals(saved.getValues(), uploaded.get("rates"));
        String voice = uploaded.get("voice");
        // The part of voice after its last '/' names the stored upload, which must also be larger
        // than 20000 bytes.
        assertTrue(server.server().store().upload(voice.substring(voice.lastIndexOf('/') + 1)).length > 32000 / 8 * 5);

        // The list screen takes the user id under "id".
        Intent intent = new Intent(app, FetalHeartListActivity.class).putExtra("id", uid);
        FetalHeartListActivity list = Robolectric.buildActivity(FetalHeartListActivity.class, intent).setup().get();
        ExpandableListView rows = list.findViewById(R.id.expandableList);
        rows.expandGroup(0);
        shadowOf(list.getMainLooper()).idle();
        // Row 0 is the month header counting the one record; row 1 shows the average truncated to
        // an int and the duration as mm:ss, so 75 seconds would read 01:15.
        assertEquals("共测量1次", ((TextView) rows.getChildAt(0).findViewById(R.id.record_amount_tv)).getText().toString());
        assertEquals(String.valueOf((int) saved.getAverage()),
                ((TextView) rows.getChildAt(1).findViewById(R.id.value)).getText().toString());
        assertEquals(String.format("%02d:%02d", saved.getDuration() / 60, saved.getDuration() % 60), ((TextView) rows.getChildAt(1).findViewById(R.id.info)).getText().toString());
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FetalHeartAnalyseActivity.class.getName(), next.getComponent().getClassName());
        // The analysis screen opens with the saved record's id under record_id.
        assertEquals(saved.getId(), next.getIntExtra("record_id", 0));
    }

    @Test
    public void recordingOfTenSecondsOrLessIsNotSaved() {
        HeartRateDao dao = new HeartRateDao(YuYiApplication.getAppContext());
        // Uid 7 is only a key for the DAO queries; no server account is involved.
        FetalHeartRecorder short10 = new FetalHeartRecorder(7, false);
        // Ten rates, two of them 0, give a 10-second recording, which save refuses, leaving
        // nothing stored.
        for (int i = 0; i < 10; i++) short10.addHeartRate(i < 2 ? 0 : 150);
        assertFalse(short10.save(dao));
        assertEquals(0, dao.queryRecords(7, 10).size());
        // An eleventh rate makes the duration 11 and save then succeeds, so every added rate
        // counts toward the duration, silent ones included.
        short10.addHeartRate(139);
        assertTrue(short10.save(dao));
        HeartRateEntity saved = dao.queryRecords(7, 10).get(0);
        assertEquals(11, saved.getDuration());
        // Seconds without a beat (0) are left out of the average: (8 x 150 + 139) / 9.
        assertEquals(148.78f, saved.getAverage(), 0.01f);
        // A saved record has a sound file path even though no wave was added.
        assertNotNull(saved.getFilePath());
    }
}
