/*
 * Exercises the profile screen under Robolectric against the stub server from TestServer. One test
 * saves a fully filled user, builds the screen and checks its labels, the editor link and the
 * confirmed sign-out. The other drives the avatar flow end to end: a sheet item, the gallery
 * activity, and the picture picker fed by the OnePicture provider. The picker's result is then
 * handed back, and the test checks the uploaded file and the stored head URL. first and button
 * walk the view tree to reach dialog and picker widgets the test has no ids for.
 */
package com.zd.yuyi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.luck.picture.lib.PictureSelectorActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The profile screen shows the signed-in user, opens the editor, takes a new avatar, and signs the user out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class UserCenterActivityTest {
    // Supplies the stub server whose store the avatar test reads accounts and uploads from.
    @Rule
    public final TestServer server = new TestServer();


    /** The device's one picture, as the media store lists it to the picker. */
    public static class OnePicture extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider; it must name an
         * existing file before the picker queries.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow needs one value per projection column, and the row holds only the path, so
            // the picker is expected to ask for a single column here.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void showsTheUserAndSignsOut() {
        User user = new User();
        user.setId(10001);
        user.setUsername("小雨");
        user.setMobile("13800138031");
        user.setSex(0);
        user.setUser_type("1");
        user.setDue_date(1767225600L); // 2026-01-01 (Beijing)
        user.setWeight("52");
        user.setQqlogin("1");
        user.setWechatlogin("0");
        // Saved before the activity is built so the screen finds this user when it is created.
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

        assertEquals("小雨", UiDriver.text(screen, R.id.tv_name));
        // Sex 0 must show as the female label.
        assertEquals("女", UiDriver.text(screen, R.id.tv_sex));
        assertEquals("2026-01-01", UiDriver.text(screen, R.id.tv_due_date));
        assertTrue(UiDriver.shown(screen, R.id.rl_gravida));
        assertEquals("52kg", UiDriver.text(screen, R.id.tv_pregestational_weight));
        assertEquals("已绑定", UiDriver.text(screen, R.id.tv_bind_qq));
        assertEquals("未绑定", UiDriver.text(screen, R.id.tv_bind_weixin));

        UiDriver.tap(screen, R.id.iv_compile);
        assertEquals(ComplieUserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        UiDriver.tap(screen, R.id.tv_exit);
        // Sign-out asks for confirmation first; the latest dialog is that prompt, and its confirm
        // button is found by its text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        button(dialog.getWindow().getDecorView(), "确定").performClick();
        // After confirming, the stored user is gone, the screen is finishing and the prompt is
        // dismissed.
        assertNull(new UserManager(screen).getUser());
        assertTrue(screen.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPickedPhotoBecomesTheAvatarOnTheServer() throws Exception {
        Store.Account account = server.server().store().create("13800138032", "pass123");
        User user = new User();
        // The local id must equal the server account's uid so the upload lands on that account's
        // profile.
        user.setId(Integer.parseInt(account.profile.uid));
        user.setUser_type("0");
        user.setQqlogin("0");
        user.setWechatlogin("0");
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // A blank 64 by 48 RGB image written as PNG, so the picker has a real, decodable file.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", picture);
        OnePicture.path = picture.getPath();
        // Registered under the media store's authority "media", so the picker's queries reach
        // OnePicture.
        Robolectric.setupContentProvider(OnePicture.class, "media");
        UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

        UiDriver.tap(screen, R.id.civ_user);
        ListView sheet = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(null, 1, 1); // 相册
        // The gallery is started through the application context, so its intent is read from the
        // application's shadow, not the screen's.
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, gallery).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        // The picker is built with the exact intent the select screen asked for; its first row is
        // clicked and the done button, whose label carries the one-of-one count, confirms.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        ListView pictures = first(picker.getWindow().getDecorView(), ListView.class);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        button(picker.getWindow().getDecorView(), "完成(1/1)").performClick();
        // Hands the picker's result back to the select screen as if the picker had returned, which
        // leads to the upload awaited next.
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        UiDriver.awaitToast("上传成功");
        String avatar = account.profile.head_pic;
        // Avatars are expected under the server's base URL plus "uploads/"; the actual value is
        // the failure message.
        assertTrue(avatar, avatar.startsWith(server.server().baseUrl() + "uploads/"));
        assertEquals(avatar, new UserManager(screen).getUser().getHead_url());
        // The name after the last slash looks up the stored bytes; they must be non-empty, and the
        // name must end in .jpg although the source file was a PNG.
        assertTrue("stored as a JPEG", server.server().store().upload(avatar.substring(avatar.lastIndexOf('/') + 1)).length > 0
                && avatar.endsWith(".jpg"));
    }

    // Depth-first, pre-order search (the view itself, then each child subtree in order) returning
    // the first view of the type, or null; the callers use the result without a null check.
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // Same walk as first, matching a Button whose text equals the string; contentEquals compares
    // against the CharSequence directly. It returns null when no such button exists.
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = button(((ViewGroup) view).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
