package com.zd.yuyi;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Small steps the consultation tests share: waiting for the app's network calls, the doctors' admin calls. */
public final class ConsultSteps {
    private ConsultSteps() {}

    /** Lets the Rx io threads answer and runs what they posted to the main looper (bounded). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A GET admin call on the stand-in server (what the doctors' side does), answering its JSON. */
    public static String admin(TestServer server, String query) throws Exception {
        try (InputStream in = new URL(server.server().baseUrl() + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void addDoctor(TestServer server) throws Exception {
        admin(server, "admin/doctor?id=7&nickname=%E7%8E%8B%E5%8C%BB%E7%94%9F&speciality=%E5%86%85%E7%A7%91&call_price=30&video_price=50");
    }

    /**
     * A device reports the phone state with an empty number when the app may not read it;
     * Robolectric reports null for an idle line, so the tests start from a ringing state with "".
     */
    public static void quietPhone() {
        Context ctx = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "");
    }

    /** The shown view whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
