/*
 * Publishes articles into the stub server's store by type, hosts a new CommunityFragment in a
 * plain FragmentActivity and checks the banner and the menu. Banner checks wait for the pager to
 * fill, give it a size so pages get built, and let the main looper's clock run to see the
 * automatic turn. Menu taps go through tapAndNext, which clicks, drains the main looper and
 * returns the next started activity.
 */
package com.zd.yuyi.ui.fragment;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.ui.activity.OnlineBookingActivity;
import com.zd.yuyi.ui.activity.PublicHygieneActivity;
import com.zd.yuyi.ui.activity.WebActivity;
import com.zd.yuyi.ui.widget.BannerLayout;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The community tab: its banner shows the community articles from the server, newest first, turning by
 * itself; a tap opens the article's page; the menu opens my circle, online booking and public hygiene;
 * with no community articles the server's answer is shown.
 * (A fresh tab on a plain host: getInstance's one tab may still sit in another test's main screen.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class CommunityFragmentTest {
    @Rule
    public final TestServer server = new TestServer();

    private void publish(String title) {
        // Type "2" is the one the community banner lists; the empty-banner test publishes under
        // another type instead.
        publish(title, "2");
    }

    private void publish(String title, String type) {
        Map<String, String> article = new LinkedHashMap<>();
        article.put("title", title);
        // The page and picture addresses both embed the title, so a started intent shows which
        // article was opened.
        article.put("url", "http://127.0.0.1/web/" + title);
        article.put("path", "http://127.0.0.1/pic/" + title + ".png");
        server.server().store().articles(type).add(article);
    }

    private FragmentActivity showTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the fragment's lifecycle at once, so its views exist when showTab
        // returns.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CommunityFragment()).commitNow();
        return host;
    }

    private static Intent tapAndNext(FragmentActivity host, int id) {
        host.findViewById(id).performClick();
        // Drains the main looper so work the click posts runs before the started activity is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void bannerArticlesOpenAndMenuLeadsOn() {
        publish("孕妈交流会");
        publish("宝宝辅食经验");
        FragmentActivity host = showTab();
        BannerLayout banner = (BannerLayout) host.findViewById(R.id.banner);
        // The banner's first child is its ViewPager.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Waits because the articles arrive from the server asynchronously.
        await("banner filled", () -> pages.getAdapter().getCount() == 2);
        // Without a measured size the pager builds no page views, and the getChildAt below would
        // find none.
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 180);
        assertEquals(0, pages.getCurrentItem());
        // Three seconds of main-looper time must be enough for exactly one automatic turn, to page
        // 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, pages.getCurrentItem());

        // Child 1 is expected to open the first-published article, which is the second page under
        // newest-first order.
        pages.getChildAt(1).performClick();
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://127.0.0.1/web/孕妈交流会", article.getStringExtra(ApiKeys.URL));

        Intent coterie = tapAndNext(host, R.id.tv_mc);
        assertEquals(WebActivity.class.getName(), coterie.getComponent().getClassName());
        // My circle opens the web screen at the fixed base plus the circle path, with its own
        // title.
        assertEquals(ApiUrls.baseUrl + ApiUrls.coterieUrl, coterie.getStringExtra(ApiKeys.URL));
        assertEquals("我的圈子", coterie.getStringExtra(ApiKeys.TITLE));
        assertEquals(OnlineBookingActivity.class.getName(), tapAndNext(host, R.id.tv_ob).getComponent().getClassName());
        assertEquals(PublicHygieneActivity.class.getName(), tapAndNext(host, R.id.tv_ph).getComponent().getClassName());
    }

    @Test
    public void noCommunityArticlesShowsServerAnswer() {
        publish("只在知识栏目", "1");
        FragmentActivity host = showTab();
        // Waits for the toast with the server's no-data answer before checking that the pager
        // stayed empty.
        awaitToast("暂无数据");
        BannerLayout banner = (BannerLayout) host.findViewById(R.id.banner);
        assertEquals(0, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }
}
