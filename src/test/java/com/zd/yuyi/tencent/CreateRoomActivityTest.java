/*
 * Follows a video call from the VideoCome broadcast to hang-up. MainActivity takes the broadcast
 * and starts CreateRoomActivity, which shows the caller's name and logs in to the live room
 * manager. Accepting starts RoomActivity with the room id, and closing that room must record a
 * hang-up for the room on the server. Each started activity is built by hand from the intent the
 * previous one recorded. waitFor polls a condition up to 100 times, sleeping 30 ms and idling the
 * main looper each time.
 */
package com.zd.yuyi.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zd.yuyi.Launch;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyi.tencent.room.LiveRoomManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CreateRoomActivityTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a condition that never held fails here instead of
        // passing silently.
        assertTrue(condition.call());
    }

    @Test
    public void aVideoPushOpensTheRoomAndHangUpEndsIt() throws Exception {
        // the ringtone (res/raw/come) plays on the host's media player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        server.loggedInUser(app, "13800000101", "123456");
        Store.Home home = server.server().store().home(server.server().store().byMobile("13800000101").profile.uid);
        Launch.bindStepService(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.sendBroadcast(new Intent("com.zd.yuyi.intent.action.VideoCome")
                .putExtra("roomid", "88").putExtra("doctorid", "7").putExtra("doctorname", "李"));
        ShadowLooper.idleMainLooper();
        CreateRoomActivity ringing = Robolectric.buildActivity(CreateRoomActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The doctorname extra is shown with a title suffix inside a fixed sentence.
        assertEquals("来自李医生的视频咨询回拨", ((TextView) ringing.findViewById(R.id.tv_doctor_name)).getText().toString());
        waitFor(() -> LiveRoomManager.getInstance(ringing).isLoggedIn());

        ringing.findViewById(R.id.iv_accept).performClick();
        Intent toRoom = shadowOf(ringing).getNextStartedActivity();
        // The key changes from roomid in the broadcast to roomId in the intent that opens the
        // room.
        assertEquals("88", toRoom.getStringExtra("roomId"));
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, toRoom).setup().get();
        ShadowLooper.idleMainLooper();
        room.findViewById(R.id.close).performClick();
        waitFor(room::isFinishing);
        // The server's hang-up list is read directly; its first entry must be this room's id.
        assertEquals("88", home.hangUps.get(0));
    }
}
