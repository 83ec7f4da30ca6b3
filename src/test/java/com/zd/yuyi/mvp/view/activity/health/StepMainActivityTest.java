package com.zd.yuyi.mvp.view.activity.health;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.mvp.view.activity.health.step.StepMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import app.net.base.BaseRequest;

@RunWith(RobolectricTestRunner.class)
public class StepMainActivityTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A signed app call, as MainActivity's step upload and LocationUpdateService's report send it. */
    public static String post(TestServer server, String path, String... keyValues) throws Exception {
        Map<String, String> form = new TreeMap<>();
        for (int i = 0; i < keyValues.length; i += 2) form.put(keyValues[i], keyValues[i + 1]);
        form.put("timestamp", CommonUtils.currentTimestamp());
        form.put("apikey", CommonUtils.getAppKey());
        BaseRequest.ParamBuilder signed = new BaseRequest.ParamBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) signed.addParam(e.getKey(), e.getValue());
        form.put("sign", CommonUtils.signWithSalt(signed.toSignString()));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void uploadedStepsShowWithTheTargetSetOnTheScreen() throws Exception {
        String uid = server.loggedInUser(app, "13800000141", "123456").getUid();
        post(server, "health/uploadsteps", "uid", uid, "steps", "4200");

        StepMainActivity screen = Robolectric.buildActivity(StepMainActivity.class).setup().get();
        await("today's steps", () -> "4200".equals(text(screen, R.id.tv_today_step)));
        assertEquals("今日走了2.94公里", text(screen, R.id.tv_today_km));

        tap(screen, R.id.tv_set_new_target);
        await("target choices", () -> screen.getSupportFragmentManager().findFragmentByTag("") != null);
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("")).getView();
        RecyclerView choices = dialog.findViewById(R.id.rv);
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 2000);
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        await("new target", () -> "目标步数5000步".equals(text(screen, R.id.tv_target_step)));
        assertEquals("距目标步数还差800步", text(screen, R.id.tv_target_left));
    }
}
