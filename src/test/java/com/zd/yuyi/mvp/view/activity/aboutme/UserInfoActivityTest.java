/*
 * Drives the user-info screen against the stub server. Nickname and sex are changed through
 * dialogs, birthday through the date picker, and the avatar through a faked picker result. The
 * edits must then appear on the server profile, in the stored user and on a freshly built screen.
 * Blank name and height entries must be refused, and logout must sign out, clear the stored user
 * and broadcast OffLine. Each edit taps a row, answers the dialog that opens, and waits for the
 * row's text.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.mvp.view.activity.aboutme.Screens.answerDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.sp.ObjectPreference;
import com.zd.yuyi.stubserver.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    private Store.Account signIn() {
        User user = server.loggedInUser(app, "13800138000", "secret1");
        // The returned account holds the live server profile, which the tests read to see what the
        // app sent.
        return server.server().store().byUid(user.getUid());
    }

    @Test
    public void editsReachTheServerAndShowAfterARestart() throws Exception {
        Store.Account account = signIn();
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        tap(screen, R.id.item2);
        answerDialog("小王", "修改");
        await("nickname shown", () -> "小王".equals(text(screen, R.id.name)));
        tap(screen, R.id.item3);
        // The sex dialog is answered with no input and a tap on the "女" option.
        answerDialog(null, "女");
        await("sex shown", () -> "女".equals(text(screen, R.id.sex)));
        tap(screen, R.id.item4);
        // The date picker is found by its fragment tag. The month is 0-based, so (2000, 0, 5) is
        // January 5, shown as "2000-01-05".
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("DatePickerDialog");
        picker.onDayOfMonthSelected(2000, 0, 5);
        // The OK button's id belongs to the picker library's resources, so it is looked up by
        // name.
        picker.getDialog().findViewById(app.getResources().getIdentifier("mdtp_ok", "id", app.getPackageName())).performClick();
        await("birthday shown", () -> "2000-01-05".equals(text(screen, R.id.birthday)));

        // the picker stand-in hands back an image file
        File image = new File(app.getFilesDir(), "me.jpg");
        // Three bytes, so the uploaded file's length can be checked exactly below.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        tap(screen, R.id.item1);
        Intent picked = new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(java.util.Collections.singletonList(new LocalMedia(image.getPath()))));
        // Delivers the single selected image back to the screen as the OK result of the activity
        // it just started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, picked);
        await("avatar uploaded", () -> account.profile.head_pic != null);
        // Everything up to "/uploads/" is stripped from the avatar URL, leaving the key of the
        // stored upload, which must hold the three bytes.
        assertEquals(3, server.server().store().upload(account.profile.head_pic.replaceAll(".*/uploads/", "")).length);
        await("user stored", () -> "2000-01-05".equals(ObjectPreference.getObject(app, User.class).getBirthday())
                && account.profile.head_pic.equals(ObjectPreference.getObject(app, User.class).getAvatar()));

        assertEquals("小王", account.profile.nickname);
        // The server holds sex as "2" for "女".
        assertEquals("2", account.profile.sex);
        assertEquals("2000-01-05", account.profile.birthday);
        // These are asserted without waiting, so the new screen must show the values as soon as
        // setup() returns.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("小王", text(again, R.id.name));
        assertEquals("女", text(again, R.id.sex));
        assertEquals("2000-01-05", text(again, R.id.birthday));
        assertEquals("版本信息: 1.0", text(again, R.id.version));
    }

    @Test
    public void emptyNameOrHeightIsRefusedAndHeightIsSentAsTyped() {
        Store.Account account = signIn();
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(screen, R.id.item2);
        // Two spaces count as empty and only produce a toast.
        answerDialog("  ", "修改");
        awaitToast("姓名不能为空");
        tap(screen, R.id.item5);
        answerDialog(" ", "修改");
        awaitToast("身高信息不能为空");
        // The surrounding spaces are dropped, so the server gets exactly "172".
        answerDialog(" 172 ", "修改");
        await("height saved", () -> "172".equals(account.profile.height));
        await("height shown", () -> "172".equals(text(screen, R.id.height)));
        // The refused name never reached the server.
        assertNull(account.profile.nickname);
    }

    @Test
    public void logoutSignsOutOnTheServerClearsTheStoredUserAndGoesOffline() {
        Store.Account account = signIn();
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(screen, R.id.btn_logout);
        await("screen closed", screen::isFinishing);
        // After logout the server no longer reports this user as signed in.
        assertNull(server.server().store().signedIn(account.profile.uid, null));
        await("stored user cleared", () -> ObjectPreference.getObject(app, User.class).getUid() == null);
        boolean offline = false;
        // Every broadcast sent so far is scanned, because OffLine may not be the latest one.
        for (Intent i : shadowOf(app).getBroadcastIntents()) offline |= "com.zd.yuyi.intent.action.OffLine".equals(i.getAction());
        assertTrue(offline);
    }
}
