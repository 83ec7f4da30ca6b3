/*
 * Tests the profile editing screen with a user saved on the device by signedIn and a matching
 * account in the TestServer store. One test changes the name and the pre-pregnancy height through
 * the screen's picker dialog and saves. It then checks the store, the user saved by UserManager,
 * and that the screen closes. The other test picks the female sex, confirms the pregnant prompt,
 * and saves without a due date; the screen must refuse and send nothing. pick, all and find drive
 * the picker dialogs by searching their view trees.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.UiDriver;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.bean.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Editing the profile: what the user picks is saved on the server and then on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class ComplieUserActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    // Set in signedIn before each test; account gives the uid and profile fields that the
    // assertions read back.
    private Store store;
    private Store.Account account;

    @Before
    public void signedIn() {
        store = server.server().store();
        account = store.create("13800138011", "pass123");
        User user = new User();
        user.setId(Integer.parseInt(account.profile.uid));
        user.setUsername("138****8011");
        user.setMobile("13800138011");
        // Sex 1 is saved up front so the edit test can check that the server receives it unchanged
        // as "1".
        user.setSex(1);
        user.setUser_type("0");
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
    }

    @Test
    public void editedNameAndHeightAreSavedOnTheServer() {
        ComplieUserActivity screen = Robolectric.buildActivity(ComplieUserActivity.class).setup().get();
        // The name field starts from the saved user's username.
        assertEquals("138****8011", UiDriver.text(screen, R.id.et_name));
        UiDriver.type(screen, R.id.et_name, "小雨");
        UiDriver.tap(screen, R.id.tv_pregestational_height);
        // The height picker is the latest dialog; picking 165 shows as 165cm with the unit added.
        pick(ShadowDialog.getLatestDialog(), 165);
        assertEquals("165cm", UiDriver.text(screen, R.id.tv_pregestational_height));

        UiDriver.tap(screen, R.id.compile);
        awaitToast("修改成功");
        // The nickname lands on the account's profile, while height and sex go into the old-style
        // profile map as strings.
        assertEquals("小雨", account.profile.nickname);
        assertEquals("165", store.oldProfile(account.profile.uid).get("height"));
        assertEquals("1", store.oldProfile(account.profile.uid).get("sex"));
        User saved = new UserManager(screen).getUser();
        assertEquals("小雨", saved.getUsername());
        assertEquals("165", saved.getHeight());
        // A successful save finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPregnantUserMustGiveHerDueDate() {
        ComplieUserActivity screen = Robolectric.buildActivity(ComplieUserActivity.class).setup().get();
        UiDriver.tap(screen, R.id.tv_sex);
        pick(ShadowDialog.getLatestDialog(), 1); // 女
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 是孕妇
        // Idling the main looper lets the screen handle the alert's click before ll_gravida is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(UiDriver.shown(screen, R.id.ll_gravida));

        UiDriver.tap(screen, R.id.compile);
        awaitToast("孕妇必须填写预产期!");
        // No user_type reached the old profile, so the refusal happened before any request was
        // sent.
        assertNull("nothing sent", store.oldProfile(account.profile.uid).get("user_type"));
        assertFalse(screen.isFinishing());
    }

    /** Turns the picker's first wheel to value and taps 确定. */
    private static void pick(Dialog picker, int value) {
        // Only the first NumberPicker in depth-first order is set, and the button is matched by
        // its exact text among all TextViews; a picker without 确定 fails the test.
        View root = picker.getWindow().getDecorView();
        find(root, NumberPicker.class).setValue(value);
        for (TextView t : all(root, TextView.class)) {
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no 确定");
    }

    // Collects every view of the type in depth-first pre-order, root first, so the first element
    // is the one find returns.
    private static <T extends View> java.util.List<T> all(View view, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Throws IndexOutOfBoundsException, not null, when no view of the type exists.
        return all(root, type).get(0);
    }
}
