/*
 * Signs users in by posting straight to the TestServer's API and saving the answer on the device,
 * then builds MainActivity, either directly or through SplashActivity. It drives the bottom tabs,
 * the side menu and the badges, idling the main looper after each step so posted work runs. Static
 * state that the screen keeps across tests is reset before or after each test: the tab fragments'
 * instances, MainActivity.notifyMode and the sticky EventBus event. The server-side tests seed a
 * medical record, calls and a friend request over HTTP and through ApiClient, then wait for
 * MainActivity to start the right screen.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.shown;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.bean.NotifyEvent;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyi.ui.fragment.CommunityFragment;
import com.zd.yuyi.ui.fragment.DoctorTabFragment;
import com.zd.yuyi.ui.fragment.ExamineDataFragment;
import com.zd.yuyi.ui.fragment.ExamineFragment;
import com.zd.yuyi.ui.fragment.FriendFragment;
import com.zd.yuyi.ui.fragment.MainDataFragment;
import com.zd.yuyi.ui.medicalrecord.PayActivity;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyi.util.UserParser;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiConstants;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.ApiUrls;
import com.zd.yuyiapi.bean.User;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * The older program's main screen: from the splash screen for a signed-in user, its four tabs and side
 * menu; the friend-news badge; the check for an order still to pay and for friend requests; sign-in for no user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class MainActivityTest {
    // A new TestServer for each test method.
    @Rule
    public final TestServer server = new TestServer();

    /** As in a fresh process: the tabs' fragments (one instance each, kept in static fields) not made yet. */
    @Before
    public void noTabsYet() {
        // Each class listed must have a static field named instance, or ReflectionHelpers throws.
        for (Class<?> tab : new Class<?>[]{ExamineFragment.class, MainDataFragment.class, DoctorTabFragment.class,
                CommunityFragment.class, ExamineDataFragment.class, FriendFragment.class}) {
            ReflectionHelpers.setStaticField(tab, "instance", null);
        }
        // notifyMode is static, so a value left by an earlier test would carry over. 1 is the
        // value used when the friends' page is not up.
        MainActivity.notifyMode = 1;
    }

    /** The screen's start of one of that class, if any (the screens it started before are passed over). */
    private static Intent started(MainActivity main, Class<?> screen) {
        // Drains the queue of started intents in order, so intents before the match are consumed
        // and unavailable to later calls. An intent with no component is skipped.
        for (Intent next; (next = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** The text of the badge on the bottom tab. */
    private static String badge(MainActivity main, int tab) {
        // These tests use position 1, the data tab; the badge text is empty when nothing is
        // marked.
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        return ((TextView) tabs.getViewAtPosition(tab).findViewById(R.id.bottom_navigation_notification)).getText().toString();
    }

    /** A form posted to the older API's stand-in; its answer. */
    private JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.base() + path).openConnection();
        // setDoOutput makes the request a POST with the form as its body.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // The delimiter \A matches only at the start of the input, so next() returns the whole
        // body as one token.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** The account on the stand-in, and on the device what the sign-in keeps: the server's user and the time. */
    private User signedIn(String mobile, String password) throws Exception {
        server.server().store().create(mobile, password);
        // Signs in over HTTP, so the saved user is what the server sent, parsed by UserParser.
        User user = UserParser.parse(post("user/login", "username=" + mobile + "&password=" + password).getJSONObject("data"));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        // The last sign-in time is stored in seconds.
        PreferenceStore.getInstance().put(ApiConstants.LAST_LOGIN_TIME, System.currentTimeMillis() / 1000);
        return user;
    }

    @Test
    public void signedInUserGetsTheTabsAndSwitchesThem() throws Exception {
        signedIn("13600136000", "secret1");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of main looper time lets the splash screen's timed step run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash screen's intent, then idled so posted work has run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        // Four tabs, opening on the first, whose fragment is visible to the user.
        assertEquals(4, tabs.getItemsCount());
        assertEquals("健康检查", tabs.getItem(0).getTitle(main));
        assertEquals("家庭医生", tabs.getItem(2).getTitle(main));
        assertEquals("健康检查", text(main, R.id.title_top));
        assertTrue(shown(main, R.id.rl_bp));
        assertTrue(ExamineFragment.getInstance().getUserVisibleHint());

        // Tapping the third bottom tab moves the pager to index 2 and hides the first tab's
        // fragment.
        tabs.getViewAtPosition(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("家庭医生", text(main, R.id.title_top));
        Fragment doctor = DoctorTabFragment.getInstance();
        assertTrue(doctor.getUserVisibleHint() && doctor.getView() != null && doctor.getView().isShown());
        assertFalse(ExamineFragment.getInstance().getUserVisibleHint());

        // the side menu: the user, and the entries under it
        assertEquals("13600136000", text(main, R.id.tv_drawer));
        // The drawer shows the mobile number, and tapping an entry starts its screen.
        tap(main, R.id.tv_about);
        assertTrue(started(main, AboutUsActivity.class) != null);
    }

    @Test
    public void friendNewsMarksTheDataTabUntilItIsOpened() throws Exception {
        signedIn("13600136002", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        try {
            // the friends' page next door is up (its fragment sets the mode to 2): news marks nothing
            assertEquals(2, MainActivity.notifyMode);
            // Posted as a sticky event; the finally block removes it so later subscribers do not
            // receive it.
            EventBus.getDefault().postSticky(new NotifyEvent());
            assertEquals("", badge(main, 1));

            // its view gone (mode 1, as its fragment sets it then), news marks the data tab until that is opened
            MainActivity.notifyMode = 1;
            EventBus.getDefault().postSticky(new NotifyEvent());
            // While the news is unread, the mark is ♡.
            assertEquals("♡", badge(main, 1));
            tabs.getViewAtPosition(1).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("", badge(main, 1));
        } finally {
            EventBus.getDefault().removeStickyEvent(NotifyEvent.class);
        }
    }

    @Test
    public void openingTheFriendsDataClearsItsMark() throws Exception {
        signedIn("13600136003", "secret1");
        // A stored friend badge of 1 is in place before the screen starts.
        PreferenceStore.getInstance().putInt(ApiKeys.FRIEND_BADGE, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(1).performClick();
        ShadowLooper.idleMainLooper();
        // Opening the data tab alone leaves the stored badge as it was.
        assertEquals(1, PreferenceStore.getInstance().getInt(ApiKeys.FRIEND_BADGE, 0));

        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(0, PreferenceStore.getInstance().getInt(ApiKeys.FRIEND_BADGE, 1));
    }

    @Test
    public void anUnpaidCallOpensThePayScreen() throws Exception {
        User user = signedIn("13600136001", "secret1");
        String uid = String.valueOf(user.getId());
        // Adds a medical record for the user; the name is sent URL-encoded.
        post("record/add", "uid=" + uid + "&username=%E5%BC%A0%E4%B8%89&mobile=13600136001&age=30");
        // The first record listed gives the rid that the cards are made for.
        int rid = post("record/list", "uid=" + uid).getJSONArray("data").getJSONObject(0).getInt("id");
        String card = "uid=" + uid + "&rid=" + rid + "&is_phone=1&mobile=13600136001&information=";
        post("card/create", card + "first");  // the free one
        post("card/create", card + "second");
        // The first consultation listed; its cid names the call.
        int cid = post("consult/list", "uid=" + uid).getJSONArray("data").getJSONObject(0).getInt("cid");
        // A GET on the TestServer's admin path records a 90-second call for that consultation; the
        // response body is not read.
        new URL(server.server().baseUrl() + "admin/yuyiapi/call?cid=" + cid + "&duration=90").openStream().close();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test only builds the screen and then waits for it to start PayActivity.
        await("the pay screen", () -> started(main, PayActivity.class) != null);
    }

    @Test
    public void aFriendRequestOpensFromTheMainScreenAndAgreeingMakesBothFriends() throws Exception {
        Store store = server.server().store();
        User asker = signedIn("13600136004", "secret1");
        // The asker is signed out so the second user becomes the device's user.
        new UserManager(YuYiApplication.getAppContext()).logout();
        User me = signedIn("13600136005", "secret1");
        // The request goes from the asker to the signed-in user. Both callbacks ignore their
        // result, so the test waits on the store instead.
        ApiClient.sendAddRequest(YuYiApplication.getAppContext(), asker.getId() + "", me.getId() + "", o -> { }, e -> { });
        await("the request stored", () -> !store.friendRequests().isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda hand back the intent it found, since a reassigned
        // local cannot be captured.
        Intent[] open = new Intent[1];
        await("the request screen", () -> (open[0] = started(main, RequestAddFriendActivity.class)) != null);
        RequestAddFriendActivity request = Robolectric.buildActivity(RequestAddFriendActivity.class, open[0]).setup().get();
        // The request screen names the asker by mobile number.
        assertEquals("用户:13600136004", text(request, R.id.tv_name));
        tap(request, R.id.bt_agree);
        awaitToast("已添加为亲友");

        // Each side now lists the other: first the signed-in user's list, then the asker's, after
        // the saved user is switched to the asker.
        assertEquals("13600136004", onlyFriend());
        new UserManager(YuYiApplication.getAppContext()).logout();
        new UserManager(YuYiApplication.getAppContext()).saveUser(asker);
        assertEquals("13600136005", onlyFriend());
    }

    /** The name of the one friend FriendsManageActivity lists for the device's user. */
    private static String onlyFriend() {
        // Same steps as in FriendsManageActivityTest: wait for one row, then measure and lay out
        // so that row 0 exists.
        FriendsManageActivity screen = Robolectric.buildActivity(FriendsManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.collect_rv);
        await("the friend listed", () -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_friend_name)).getText().toString();
    }

    @Test
    public void withoutAUserItGoesToSignIn() {
        // finishing in onCreate, the system goes on to no other step of its start
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // Only create() was run, so the finished screen can still be inspected; what it started
        // next must be sign-in.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
