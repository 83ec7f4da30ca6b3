/*
 * Seeds articles of kinds "3" and "4" into the TestServer rule's store, then launches the activity
 * with the RealTabHost shadows so the tab host builds real tabs. The first test waits for the
 * first tab's list to fill from the server, checks row order, switches to the second tab, and taps
 * its one article to check the WebActivity intent's url and title. The second test publishes
 * nothing and waits for the empty note.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.RealTabHost;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.ApiKeys;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** Public hygiene: one tab per kind of article, each listing that kind from the server; a tap opens the article. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"},
        shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PublicHygieneActivityTest {
    // The rule gives each test a fresh server, so each store starts with no articles.
    @Rule
    public final TestServer server = new TestServer();

    // Adds one article to the store list for the given kind; the url is built from the title so
    // the intent extra can be predicted later.
    private void publish(String type, String title) {
        Map<String, String> article = new LinkedHashMap<>();
        article.put("title", title);
        article.put("url", "article/detail/" + title);
        server.server().store().articles(type).add(article);
    }

    // Searches inside realtabcontent so only the fragment of the current tab is found; the measure
    // and a 480 by 800 layout make the RecyclerView create its row views, without which getChildAt
    // returns null.
    private static RecyclerView shownList(PublicHygieneActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.realtabcontent).findViewById(R.id.knowledge_rv);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    // Reads the title of the i-th laid-out row, so i must fall within the rows that fit in the 800
    // pixel layout.
    private static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_article_title)).getText().toString();
    }

    @Test
    public void tabsListTheirArticlesAndOpenOne() {
        publish("3", "洗手的七个步骤");
        publish("3", "夏季饮食卫生");
        publish("4", "儿童疫苗接种时间表");
        PublicHygieneActivity screen = Robolectric.buildActivity(PublicHygieneActivity.class).setup().get();
        assertEquals("公共卫生", ((TextView) screen.findViewById(R.id.title_top)).getText().toString());
        FragmentTabHost tabs = (FragmentTabHost) screen.findViewById(android.R.id.tabhost);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertEquals("预防接种", ((TextView) tabs.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_title)).getText().toString());

        // Loading is asynchronous, so the test polls until the adapter holds both articles of kind
        // "3".
        await("health education listed", () -> shownList(screen).getAdapter().getItemCount() == 2);
        RecyclerView list = shownList(screen);
        // The rows come out in the reverse of publishing order, the later article first.
        assertEquals("夏季饮食卫生", row(list, 0));
        assertEquals("洗手的七个步骤", row(list, 1));

        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        // The static selectedTab and the null-adapter check guard against reading the list of the
        // old tab or of a new fragment whose adapter is not set yet.
        await("vaccination listed", () -> PublicHygieneActivity.selectedTab == 1
                && shownList(screen).getAdapter() != null && shownList(screen).getAdapter().getItemCount() == 1);
        list = shownList(screen);
        assertEquals("儿童疫苗接种时间表", row(list, 0));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("article/detail/儿童疫苗接种时间表", next.getStringExtra(ApiKeys.URL));
        assertEquals("儿童疫苗接种时间表", next.getStringExtra(ApiKeys.TITLE));
    }

    @Test
    public void kindWithoutArticlesSaysSo() {
        PublicHygieneActivity screen = Robolectric.buildActivity(PublicHygieneActivity.class).setup().get();
        // The store is empty, so the first tab's request returns no articles and the note becomes
        // visible.
        await("empty note", () -> screen.findViewById(R.id.tv_article_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无文章", ((TextView) screen.findViewById(R.id.tv_article_empty)).getText().toString());
    }
}
