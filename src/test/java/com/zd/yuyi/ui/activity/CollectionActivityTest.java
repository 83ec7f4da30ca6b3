/*
 * Checks the collection screen against the TestServer store. Two collected pages are added to the
 * signed-in user's collection in order, and the screen must load them with the later one first.
 * Tapping that row must start WebActivity with the page's url.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** The user's collected pages are listed newest first; a tap opens the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class CollectionActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void collectedPagesListedAndOpened() {
        Store store = server.server().store();
        String uid = store.create("13800138001", "pass123").profile.uid;
        // Added in this order, so 产检须知 is the newer item and must top the list.
        for (String title : new String[]{"孕期饮食", "产检须知"}) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("title", title);
            item.put("url", "http://127.0.0.1/web/" + title);
            item.put("type", "1");
            store.collections(uid).add(item);
        }
        User user = new User();
        user.setId(Integer.parseInt(uid));
        // Saving a User with the account id before the screen is built makes the screen load that
        // user's collection.
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.collect_rv);
        // The list fills asynchronously, so the test waits for both items before laying it out.
        await("list filled", () -> list.getAdapter().getItemCount() == 2);
        // The RecyclerView has no child views until it is measured and laid out; 480 by 800 leaves
        // room for both rows, so getChildAt(0) is the top item.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tv_collection_title);
        assertEquals("产检须知", first.getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The tapped item's url is passed on under ApiKeys.URL.
        assertEquals("http://127.0.0.1/web/产检须知", next.getStringExtra(ApiKeys.URL));
    }
}
