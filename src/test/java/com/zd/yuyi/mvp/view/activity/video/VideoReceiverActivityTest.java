package com.zd.yuyi.mvp.view.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.telteria.video.base.TelteriaVideoInitializer;
import com.telteria.video.call.Conversation;
import com.telteria.video.call.TelteriaVideoCall;
import com.telteria.wilddogauth.TelteriaAuth;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.app.YuyiApplication;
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
import org.robolectric.util.ReflectionHelpers;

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
        TelteriaVideoCall.getInstance().stop();
        signal.stop();
        auth.stop();
    }

    /** The doctor's side: a plain signalling client that hears every message. */
    private WebSocket doctor(BlockingQueue<JSONObject> heard) {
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
        for (JSONObject m; (m = heard.poll(3, TimeUnit.SECONDS)) != null; ) {
            if (type.equals(m.getString("type"))) return m;
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void aDoctorsCallIsAcceptedAndHungUp() throws Exception {
        auth = AuthServer.start(0);
        signal = SignalServer.start(0, auth);
        System.setProperty("telteria.video.signal.url", signal.url());
        TelteriaVideoInitializer.initialize(app, TelteriaAuth.getAppId(), auth.signIn("10001"));
        Conversation[] incoming = new Conversation[1];
        TelteriaVideoCall.getInstance().setListener(new TelteriaVideoCall.Listener() {
            @Override
            public void onCalled(Conversation conversation, String info) {
                incoming[0] = conversation;
            }

            @Override
            public void onTokenError(com.telteria.video.base.TelteriaVideoError error) {
            }
        });

        for (int i = 0; i < 100 && !signal.online("10001"); i++) Thread.sleep(30);
        BlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
        WebSocket doctor = doctor(heard);
        doctor.send("{\"type\":\"connect\",\"msg\":{\"token\":\"" + auth.signIn("doctor7") + "\"}}");
        next(heard, "connack");
        doctor.send("{\"type\":\"call\",\"cid\":\"c1\",\"to\":\"10001\",\"msg\":{\"data\":\"\",\"attributes\":{},"
                + "\"iceServers\":[{\"url\":\"turn:127.0.0.1:3478\",\"type\":\"turn\"}]}}");
        for (int i = 0; i < 100 && incoming[0] == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(incoming[0]);

        // what a route to this screen would do: hand the call to the app's manager and open it
        VideoCallManager manager = YuyiApplication.getAppComponent().getVideoComponent();
        ReflectionHelpers.setField(manager, "telteriaCall", TelteriaVideoCall.getInstance());
        ReflectionHelpers.setField(manager, "conversation", incoming[0]);
        incoming[0].setConversationListener(manager);
        VideoReceiverActivity screen = Robolectric.buildActivity(VideoReceiverActivity.class,
                new Intent().putExtra("doctorname", "李").putExtra("headimg", "")).setup().get();
        assertEquals("李", ((TextView) screen.findViewById(R.id.tv_doctor_name)).getText().toString());

        screen.findViewById(R.id.iv_accept).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("李医生", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("c1", next(heard, "accept").getString("cid"));
        assertEquals(Conversation.STATUS_ACCEPTED, incoming[0].getStatus());

        screen.findViewById(R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals("10001", next(heard, "bye").getString("from"));
        assertEquals("bye", signal.callState("c1"));
        assertEquals(Conversation.STATUS_CLOSED, incoming[0].getStatus());
        doctor.close(1000, "");
    }
}
