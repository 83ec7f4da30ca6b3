/*
 * Fills in the feedback screen for a user saved on the device and submits it. It then checks that
 * the TestServer store's first feedback entry holds the words, the rating as a float string, and
 * the user's uid.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;

import android.widget.RatingBar;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The older program's feedback: rating, address and words reach the server; the counter shows what is left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class EvaluativeFeedbackActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void feedbackIsStoredOnTheServer() {
        Store.Account account = server.server().store().create("13800138001", "pass123");
        User user = new User();
        user.setId(Integer.parseInt(account.profile.uid));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        EvaluativeFeedbackActivity screen = Robolectric.buildActivity(EvaluativeFeedbackActivity.class).setup().get();
        ((RatingBar) screen.findViewById(R.id.rb_feedback)).setRating(4);
        type(screen, R.id.et_email, "a@b.cn");
        type(screen, R.id.et_content, "很好用");
        // The counter tracks the content field only: 3 characters typed leave 97, so the limit is
        // 100, and the 6-character address is not counted against it.
        assertEquals("97", text(screen, R.id.tv_clear));
        tap(screen, R.id.bt_submit);
        awaitToast("感谢您的反馈");
        // get(0) takes this submission as the store's only feedback entry.
        Map<String, String> stored = server.server().store().feedback().get(0);
        assertEquals("很好用", stored.get("content"));
        // The rating of 4 set on the RatingBar reaches the server as "4.0", the float's string
        // form.
        assertEquals("4.0", stored.get("score"));
        assertEquals(account.profile.uid, stored.get("uid"));
    }
}
