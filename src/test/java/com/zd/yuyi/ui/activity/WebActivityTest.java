/*
 * Opens the web screen with URL and title extras and checks what its web view loads. A relative
 * address is joined to the page base, and a post link is rewritten with the signed-in user's id.
 * With no user stored, the screen finishes.
 */
package com.zd.yuyi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.widget.ProgressWebView;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.ApiUrls;
import com.zd.yuyiapi.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The older program's web page: a relative address on the page base, post links carry the user's id; no user, no page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class WebActivityTest {
    private WebActivity open(String url) {
        Intent intent = new Intent(YuYiApplication.getAppContext(), WebActivity.class)
                .putExtra(ApiKeys.URL, url).putExtra(ApiKeys.TITLE, "社区");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsAndPostLinkCarriesUserId() {
        User user = new User();
        user.setId(7);
        // User 7 supplies the id that appears as "/uid/7" in the rewritten link.
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        WebActivity page = open("forum/list/cid/1");
        ProgressWebView web = (ProgressWebView) page.findViewById(R.id.webView);
        assertEquals("社区", ((TextView) page.findViewById(R.id.title_top)).getText().toString());
        assertEquals(ApiUrls.WEB_BASE_URL + "forum/list/cid/1", Shadows.shadowOf(web).getLastLoadedUrl());
        // Calls the client's override hook directly, as a tapped link would; the screen is
        // expected to load the link itself with the user id appended, so the last loaded URL is
        // checked.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://h/forum/add/cid/2");
        assertEquals("http://h/forum/add/cid/2/uid/7", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withoutSignedInUserScreenCloses() {
        // No user is saved in this test, so the screen must finish during setup.
        assertTrue(open("http://h/a").isFinishing());
    }
}
