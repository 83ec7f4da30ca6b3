/*
 * signIn creates a server account and saves a matching local user with a given meter serial. The
 * first test writes a 2048-byte cache file, checks the shown size, clears it through the
 * confirmation dialog and checks the file and the size text are gone. The second test checks that
 * an empty serial only gives a toast, while a serial bound on the server is removed there and
 * locally after confirmation. The third runs a data import without a meter to its final toast.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.UiDriver;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings: clearing the cache, and freeing the blood sugar meter on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class SettingActivityTest {
    @Rule
    public final TestServer server = new TestServer();


    // bloodSugarSn may be null or empty to mean no meter; the unbind test uses "" for that.
    private User signIn(String mobile, String bloodSugarSn) {
        Store.Account account = server.server().store().create(mobile, "pass123");
        User user = new User();
        user.setId(Integer.parseInt(account.profile.uid));
        user.setMobile(mobile);
        user.setBlood_sugar_sn(bloodSugarSn);
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        return user;
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        signIn("13800138021", null);
        File cached = new File(YuYiApplication.getAppContext().getCacheDir(), "page.html");
        // 2048 bytes are written, so the screen's size shows 2048 / 1024 = 2.0KB.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.0KB", UiDriver.text(screen, R.id.tv_cache));

        UiDriver.tap(screen, R.id.rl_clear_cache);
        // This confirmation is a framework AlertDialog, so ShadowAlertDialog can reach it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("清理成功 ^ ^");
        assertFalse(cached.exists());
        // After clearing, the size text is empty rather than a zero size.
        assertEquals("", UiDriver.text(screen, R.id.tv_cache));
    }

    @Test
    public void unbindsTheBloodSugarMeterOnlyWhenOneIsBound() {
        User user = signIn("13800138022", "");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UiDriver.tap(screen, R.id.unbind_blood_sugar_dev);
        // With an empty serial the screen stops at this toast and opens no dialog.
        assertEquals("未绑定血糖仪", ShadowToast.getTextOfLatestToast());

        Store store = server.server().store();
        User bound = signIn("13800138023", "GLU-0001");
        // The server profile gets the same serial, so the unbind has something to remove there.
        store.oldProfile(String.valueOf(bound.getId())).put("blood_sugar_sn", "GLU-0001");
        // A new activity is built because signIn replaced the stored user with the bound one.
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UiDriver.tap(screen, R.id.unbind_blood_sugar_dev);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("血糖仪解绑成功");
        assertNull(store.oldProfile(String.valueOf(bound.getId())).get("blood_sugar_sn"));
        assertEquals("", new UserManager(screen).getUser().getBlood_sugar_sn());
        // An empty server profile for the first user shows that its toast-only path never touched
        // the server.
        assertTrue("the first user was never bound", store.oldProfile(String.valueOf(user.getId())).isEmpty());
    }

    @Test
    public void importWithoutAMeterRunsToTheEnd() {
        signIn("13800138024", "");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UiDriver.tap(screen, R.id.rl_data);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The import must reach its final toast even though no meter serial is set.
        awaitToast("数据已导入完成，欢迎使用!");
    }
}
