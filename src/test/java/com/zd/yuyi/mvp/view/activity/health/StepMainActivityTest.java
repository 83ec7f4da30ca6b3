/*
 * Checks the step screen end to end against the test server. Steps uploaded for the signed-in user
 * before the screen opens must appear as today's count and distance. Picking a new target in the
 * dialog must then update the target and the steps still to go.
 */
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
import com.zd.yuyi.mvp.view.activity.health.step.StepMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;



@RunWith(RobolectricTestRunner.class)
public class StepMainActivityTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void uploadedStepsShowWithTheTargetSetOnTheScreen() throws Exception {
        String uid = server.loggedInUser(app, "13800000141", "123456").getUid();
        // The steps are stored before the activity is built, so its first load from the server
        // already finds 4200 for this uid.
        Screens.post(server, "health/uploadsteps", "uid", uid, "steps", "4200");

        StepMainActivity screen = Robolectric.buildActivity(StepMainActivity.class).setup().get();
        await("today's steps", () -> "4200".equals(text(screen, R.id.tv_today_step)));
        // The expected distance matches 0.7 m per step: 4200 × 0.0007 = 2.94 km.
        assertEquals("今日走了2.94公里", text(screen, R.id.tv_today_km));

        tap(screen, R.id.tv_set_new_target);
        // The dialog is added to the fragment manager asynchronously, so the test polls for it
        // before reading its view.
        await("target choices", () -> screen.getSupportFragmentManager().findFragmentByTag("") != null);
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("")).getView();
        RecyclerView choices = dialog.findViewById(R.id.rv);
        // The RecyclerView creates no view holders until it has been measured and laid out.
        // Without these two calls, findViewHolderForAdapterPosition would return null.
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 2000);
        // The choice at adapter position 1 is the one the later assertion expects to become a
        // 5000-step target.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        await("new target", () -> "目标步数5000步".equals(text(screen, R.id.tv_target_step)));
        // The remainder comes from the uploaded count: 5000 − 4200 = 800.
        assertEquals("距目标步数还差800步", text(screen, R.id.tv_target_left));
    }
}
