/*
 * Plays the doctor's side of a video call over a plain WebSocket against a locally started
 * SignalServer, which checks tokens issued by an AuthServer. The test stores the user with a call
 * token, binds the step service, and opens MainActivity so the app can connect, then waits until
 * the server sees the user online. The doctor connects and rings twice through Launch.ring. The
 * first call is accepted and then closed, and the second is rejected. Each step is checked on
 * screen and by the message the doctor hears. Both servers are started inside the test and stopped
 * in the @After method.
 */
package com.zd.yuyi.mvp.view.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.telteria.video.call.TelteriaVideoCall;
import com.zd.yuyi.Launch;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.sp.ObjectPreference;
import com.zd.yuyi.stubserver.AuthServer;
import com.zd.yuyi.stubserver.SignalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

@RunWith(RobolectricTestRunner.class)
public class VideoReceiverActivityTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private AuthServer auth;
    private SignalServer signal;

    @After
    public void stopStandIns() throws Exception {
        // Stops the shared TelteriaVideoCall instance so the call does not outlive the test, then
        // both servers.
        TelteriaVideoCall.getInstance().stop();
        signal.stop();
        auth.stop();
    }

    /** The doctor's side: a plain signalling client that hears every message. */
    private WebSocket doctor(BlockingQueue<JSONObject> heard) {
        // Every text frame is parsed as JSON and queued for next(); frames that fail to parse are
        // dropped.
        return new OkHttpClient().newWebSocket(new Request.Builder().url(signal.url()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    heard.add(new JSONObject(text));
                } catch (Exception ignored) {
                }
            }
        });
    }

    private static JSONObject next(BlockingQueue<JSONObject> heard, String type) throws Exception {
        // Waits up to three seconds for each message and discards those of other types. For
        // example, with "connack" then "accept" queued, next(heard, "accept") discards the
        // connack. Three quiet seconds end in an AssertionError.
        for (JSONObject m; (m = heard.poll(3, TimeUnit.SECONDS)) != null; ) {
            if (type.equals(m.getString("type"))) return m;
        }
        throw new AssertionError("no " + type);
    }

    /** The doctor calls the user; the screen the app started for the call. */
    private static VideoReceiverActivity ringing(WebSocket doctor, String cid, MainActivity main) throws Exception {
        Activity started = Launch.ring(doctor, cid, "10001", "李", main);
        assertEquals(VideoReceiverActivity.class, started.getClass());
        return (VideoReceiverActivity) started;
    }

    @Test
    public void aDoctorsCallRingsAndIsAcceptedHungUpThenRejected() throws Exception {
        auth = AuthServer.start(0);
        signal = SignalServer.start(0, auth);
        System.setProperty("telteria.video.signal.url", signal.url());
        User user = server.loggedInUser(app, "13800000009", "123456");
        // Saved again so that the stored user carries the token when MainActivity starts.
        user.setTelteriaVideoToken(auth.signIn(user.getUid())); // what the login keeps after signing in to the call service
        ObjectPreference.saveObject(app, user);
        Launch.bindStepService(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Waits at most 100 × 30 ms, about three seconds, for uid "10001" to be online. If it
        // never appears the loop just ends and later steps fail.
        for (int i = 0; i < 100 && !signal.online("10001"); i++) Thread.sleep(30);
        BlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
        WebSocket doctor = doctor(heard);
        // The doctor uses its own token, issued for "doctor7". Ringing starts only after the
        // server's connack.
        doctor.send("{\"type\":\"connect\",\"msg\":{\"token\":\"" + auth.signIn("doctor7") + "\"}}");
        next(heard, "connack");
        VideoReceiverActivity screen = ringing(doctor, "c1", main);
        assertEquals("李", ((TextView) screen.findViewById(R.id.tv_doctor_name)).getText().toString());

        screen.findViewById(R.id.iv_accept).performClick();
        // Runs the work queued on the main thread by the click before the views are read.
        ShadowLooper.idleMainLooper();
        // Once accepted, the call view shows the doctor's name with a suffix added.
        assertEquals("李医生", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("c1", next(heard, "accept").getString("cid"));

        screen.findViewById(R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals("10001", next(heard, "bye").getString("from"));
        // Besides the doctor hearing "bye", the server records that call's state as "bye".
        assertEquals("bye", signal.callState("c1"));

        VideoReceiverActivity second = ringing(doctor, "c2", main); // a second call rings again and is rejected
        assertFalse(second.isFinishing());
        second.findViewById(R.id.iv_reject).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("c2", next(heard, "reject").getString("cid"));
        assertTrue(second.isFinishing());
        // 1000 is the WebSocket normal-closure code.
        doctor.close(1000, "");
    }
}
