/*
 * Checks the push path end to end. After MainActivity starts for a logged-in user, the push client
 * id must reach the server's home record. A delivered video payload must then open
 * CreateRoomActivity with its room id and doctor name. runPushEvents is the shared pump: it drains
 * every service intent the app has started and builds and starts those addressed to
 * GetuiIntentService. It then idles the main looper between short sleeps so work handed to other
 * threads can post back.
 */
package com.zd.yuyi.mvp.view.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.zd.yuyi.Launch;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyi.tencent.CreateRoomActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GetuiIntentServiceTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the intents the push stand-in handed to GetuiIntentService, as the system would. */
    private void runPushEvents() throws Exception {
        // Under Robolectric a started service is only recorded, so each one aimed at
        // GetuiIntentService is built and started here; any other is just taken off the queue.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (GetuiIntentService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(GetuiIntentService.class, i).create().startCommand(0, 1);
            }
        }
        // Twenty rounds of 30 ms give about 600 ms for callbacks from other threads, with the
        // looper idled after each.
        for (int n = 0; n < 20; n++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void clientIdReachesTheServerAndAVideoPushOpensTheRoom() throws Exception {
        server.loggedInUser(app, "13800000011", "123456");
        Store.Home home = server.server().store().home(server.server().store().byMobile("13800000011").profile.uid);
        Launch.bindStepService(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // after the auto-login MainFragment initialises push; the client id is uploaded
        for (int n = 0; n < 50 && home.pushClientId == null; n++) runPushEvents();
        assertNotNull(home.pushClientId);

        String payload = "{\"msgtype\":2,\"content\":\"医生邀请您视频\",\"roomid\":\"88\",\"doctorid\":\"7\",\"nickname\":\"李医生\"}";
        // The payload's roomid and nickname are the values the asserts below expect in the started
        // activity's roomid and doctorname extras.
        assertTrue(PushManager.getInstance().deliverMessage(app, "task", "msg", payload.getBytes(StandardCharsets.UTF_8)));
        runPushEvents();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("88", room.getStringExtra("roomid"));
        assertEquals("李医生", room.getStringExtra("doctorname"));
    }
}
