/*
 * Checks the knowledge tab fragment in two cases. In the first, the test server is reachable but
 * holds no articles. The fragment builds four tabs, the server's no-data answer appears as a
 * toast, and the banner's pager adapter has no pages. In the second, the API base points at a port
 * with no listener, and the fragment is added and removed at once. The test then polls the request
 * queue until no request tagged with the host activity remains, and checks that no toast was ever
 * shown.
 */
package com.zd.yuyi.ui.fragment;

import static com.zd.yuyi.UiDriver.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;

import com.zd.yuyi.R;
import com.zd.yuyi.RealTabHost;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.UiDriver;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.ui.widget.BannerLayout;
import com.zd.yuyiapi.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The knowledge tabs: with no knowledge articles published, the server's answer is shown and the banner stays empty;
 * a failed request that ends after the tab is gone is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"},
        shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class KnowledgeTabFragmentTest {
    // Starts a fresh test server for each test.
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void noArticlesShowsServerAnswer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new KnowledgeTabFragment()).commitNow();
        FragmentTabHost tabs = (FragmentTabHost) host.findViewById(android.R.id.tabhost);
        // The tab count is read from the tab widget after commitNow, so the tabs must be added
        // while the fragment's view is built.
        assertEquals(4, tabs.getTabWidget().getTabCount());
        awaitToast("暂无数据");
        BannerLayout banner = (BannerLayout) host.findViewById(R.id.banner);
        // The banner's first child is its ViewPager. An adapter count of 0 means no pages were
        // made from the empty answer.
        assertEquals(0, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void aFailedRequestThatEndsAfterTheTabWasRemovedIsDropped() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port from the system. Closing the socket at once leaves that
        // port with no listener, so connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The property holds the closed port's URL only inside the try. It is cleared in finally
        // so it cannot reach later tests.
        System.setProperty("yuyiapi.server", "http://127.0.0.1:" + closedPort + "/");
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            KnowledgeTabFragment tab = new KnowledgeTabFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // Removing the tab right after adding it makes its requests end while the fragment is
            // gone.
            host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
            UiDriver.await("the end of the tabs' article requests", () -> {
                // a queue's requests leave it once their answer or error has been handed on
                AtomicBoolean pending = new AtomicBoolean();
                // The filter always answers false, so cancelAll cancels nothing. It is used only
                // to visit each queued request and find any still tagged with the host.
                ApiClient.queue(host).cancelAll(request -> {
                    if (request.getTag() == host) pending.set(true);
                    return false;
                });
                return !pending.get();
            });
            // A null latest toast means no toast was shown at all, so the failed request's error
            // reached no UI.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("yuyiapi.server");
        }
    }
}
