/*
 * Signs in a user, opens FriendsRenameActivity with the friend's uid in the intent, types a name
 * and taps save, then checks both the toast and the TestServer store. When the uid is a friend's,
 * the stored name is replaced and the screen finishes. When the uid is not in the user's friends
 * map, the refusal toast shows, no entry is added and the screen stays open.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** Renaming a friend: the new name is kept by the server; someone who is no friend is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class FriendsRenameActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Saves a user that has only an id, then starts the screen with ApiKeys.UID naming whose name
     * to change. setup() runs the activity through to the resumed state.
     */
    private FriendsRenameActivity open(String uid, String friendUid) {
        User user = new User();
        user.setId(Integer.parseInt(uid));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        Intent intent = new Intent(YuYiApplication.getAppContext(), FriendsRenameActivity.class)
                .putExtra(ApiKeys.UID, friendUid);
        return Robolectric.buildActivity(FriendsRenameActivity.class, intent).setup().get();
    }

    @Test
    public void newNameIsStoredAndScreenCloses() {
        Store store = server.server().store();
        String me = store.create("13800138001", "pass123").profile.uid;
        String friend = store.create("13800138002", "pass123").profile.uid;
        // Only one direction is seeded; the rename works on the signed-in user's own map.
        store.friends(me).put(friend, "老王");
        FriendsRenameActivity screen = open(me, friend);
        type(screen, R.id.cet_name, "王叔叔");
        tap(screen, R.id.bt_save);
        awaitToast("修改成功");
        // The stored name is the one typed, and it replaces the seeded one.
        assertEquals("王叔叔", store.friends(me).get(friend));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void someoneWhoIsNoFriendIsRefused() {
        Store store = server.server().store();
        String me = store.create("13800138003", "pass123").profile.uid;
        String stranger = store.create("13800138004", "pass123").profile.uid;
        FriendsRenameActivity screen = open(me, stranger);
        type(screen, R.id.cet_name, "王叔叔");
        tap(screen, R.id.bt_save);
        awaitToast("对方不是您的亲友");
        // A refused rename must not create the entry as a side effect.
        assertFalse(store.friends(me).containsKey(stranger));
        assertFalse(screen.isFinishing());
    }
}
