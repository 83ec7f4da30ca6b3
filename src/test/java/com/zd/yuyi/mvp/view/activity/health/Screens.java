/*
 * Helpers shared by the health screens' tests. post sends a signed form request straight to the
 * test server. list, rows and row reach RecyclerView rows after forcing a layout, and shown finds
 * the visible fragment's view. opened and answer stand in for the system's start-for-result round
 * trip: opened must follow the caller's start, and answer must follow the opened screen setting
 * its result.
 */
package com.zd.yuyi.mvp.view.activity.health;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zd.yuyi.TestServer;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.net.base.BaseRequest;

/** Steps of the record screens' tests: lists, fragments shown, screens opened for a result, signed calls. */
final class Screens {
    private Screens() {}

    /** A signed app call, as MainActivity's step upload sends it. */
    static String post(TestServer server, String path, String... keyValues) throws Exception {
        // The TreeMap keeps the keys sorted, so the sign string and the body list the parameters
        // in the same order. keyValues must alternate key and value; an odd count throws on the
        // last key.
        Map<String, String> form = new TreeMap<>();
        for (int i = 0; i < keyValues.length; i += 2) form.put(keyValues[i], keyValues[i + 1]);
        // timestamp and apikey become part of the signed parameters. The sign is computed over
        // everything else and added last.
        form.put("timestamp", CommonUtils.currentTimestamp());
        form.put("apikey", CommonUtils.getAppKey());
        BaseRequest.ParamBuilder signed = new BaseRequest.ParamBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) signed.addParam(e.getKey(), e.getValue());
        form.put("sign", CommonUtils.signWithSalt(signed.toSignString()));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Each value is URL-encoded as UTF-8 and pairs are joined with &; keys are written as
            // given.
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Returns the raw reply body. For an HTTP error status, getInputStream throws instead.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The view of the fragment shown last in the screen's container. */
    static View shown(FragmentActivity screen) {
        List<Fragment> all = screen.getSupportFragmentManager().getFragments();
        // Scans from the last-added fragment backwards and returns the first visible one's view;
        // the test fails if none is visible.
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).isVisible()) return all.get(i).getView();
        throw new AssertionError("no fragment shown");
    }

    /** The list under id (a RefreshRecycleView's inner list too), laid out so its rows exist. */
    static RecyclerView list(View root, int id) {
        View v = root.findViewById(id);
        RecyclerView list = v instanceof RefreshRecycleView ? ((RefreshRecycleView) v).getRecyclerView() : (RecyclerView) v;
        // A measure and layout at 1080×4000 makes the RecyclerView bind view holders. Without that
        // pass, findViewHolderForAdapterPosition returns null; rows beyond 4000 px still have
        // none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static int rows(View root, int id) {
        RecyclerView.Adapter a = list(root, id).getAdapter();
        // A list with no adapter yet counts as zero rows, so wait conditions can be checked before
        // data arrives.
        return a == null ? 0 : a.getItemCount();
    }

    static View row(View root, int id, int position) {
        // Throws a NullPointerException if no holder exists at the position after layout.
        return list(root, id).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the screen the caller started for a result, lets the test act on it, and hands its result back. */
    static <T extends Activity> T opened(Activity caller, Class<T> type) {
        Intent next = Shadows.shadowOf(caller).getNextStartedActivity();
        // Fails naming what was started instead, or null when nothing was.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) throw new AssertionError("not opened: " + type + " but " + next);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void answer(Activity caller, Activity opened) {
        Intent result = Shadows.shadowOf(opened).getResultIntent();
        // Delivers the opened screen's result code and intent to the caller, then idles the main
        // looper so the caller's handling runs before the test goes on.
        Shadows.shadowOf(caller).receiveResult(new Intent(caller, opened.getClass()), Shadows.shadowOf(opened).getResultCode(), result);
        ShadowLooper.idleMainLooper();
    }
}
