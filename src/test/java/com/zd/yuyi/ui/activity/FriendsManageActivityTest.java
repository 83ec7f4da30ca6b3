/*
 * Seeds two accounts that are friends of each other under different names, signs in the first, and
 * drives FriendsManageActivity. It waits for the list, lays it out by hand, then taps the row's
 * rename and delete controls. Rename is checked through the intent that was started, and delete
 * through the store of the TestServer rule, which is also where all the seeding is done.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The friends list: rename opens the rename screen for that friend; delete, once confirmed, ends the friendship both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class FriendsManageActivityTest {
    /**
     * JUnit makes a rule instance for each test method, so each test gets its own TestServer and
     * seeds it through server().store().
     */
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void renameAndDeleteAFriend() {
        // Each account's friends map is keyed by the friend's uid and holds the name shown for
        // that friend. Both directions are seeded so the final check can see both of them emptied.
        Store store = server.server().store();
        String me = store.create("13800138001", "pass123").profile.uid;
        String friend = store.create("13800138002", "pass123").profile.uid;
        store.friends(me).put(friend, "妈妈");
        store.friends(friend).put(me, "女儿");
        // Only the id is set; the screen reads the signed-in user through UserManager.
        User user = new User();
        user.setId(Integer.parseInt(me));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        FriendsManageActivity screen = Robolectric.buildActivity(FriendsManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.collect_rv);
        // Waits until the adapter holds exactly one row before any view is read.
        await("friend listed", () -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("妈妈", ((TextView) list.getChildAt(0).findViewById(R.id.tv_friend_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.alter).performClick();
        Intent rename = shadowOf(screen).getNextStartedActivity();
        assertEquals(FriendsRenameActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals(friend, rename.getStringExtra(ApiKeys.UID));

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // The delete tap only opens a confirmation dialog; the positive button is what sends the
        // delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the list reloads at once ("暂无数据" follows), so any toast shown so far counts
        await("deleted", () -> ShadowToast.showedToast("好友删除成功!"));
        // Both maps must be empty, not just the signed-in user's.
        assertTrue(store.friends(me).isEmpty() && store.friends(friend).isEmpty());
    }
}
