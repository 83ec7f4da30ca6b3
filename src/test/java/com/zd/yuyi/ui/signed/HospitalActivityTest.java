/*
 * Opens HospitalActivity with a Hospital parsed from inline JSON and drives its sign button
 * against the stub server's Store. The setup creates an account in the store and saves a matching
 * local user with isSign "0", so each test starts unsigned and with no sign_hospital in the
 * store's old profile. A successful sign is checked in two places: the saved user's isSign becomes
 * "1" and the store records the hospital id. The refused path must leave both unchanged.
 */
package com.zd.yuyi.ui.signed;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.UiDriver;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.bean.Hospital;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyi.ui.activity.MainActivity;
import com.zd.yuyiapi.bean.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A hospital's page: signing with it, once confirmed, is kept on the server and marks the user signed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class HospitalActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    private Store store;
    private String uid;

    @Before
    public void signedIn() {
        store = server.server().store();
        // The local user's id must equal the store uid so the sign request acts on this account.
        // parseInt expects the uid string to be numeric.
        uid = store.create("13800138051", "pass123").profile.uid;
        User user = new User();
        user.setId(Integer.parseInt(uid));
        user.setIsSign("0");
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
    }

    // Gson builds the Hospital the way server JSON would. The activity receives it as the
    // serializable "hospital" extra when it is created.
    private HospitalActivity open(String hospitalJson) {
        Hospital hospital = new Gson().fromJson(hospitalJson, Hospital.class);
        Intent intent = new Intent(YuYiApplication.getAppContext(), HospitalActivity.class).putExtra("hospital", hospital);
        return Robolectric.buildActivity(HospitalActivity.class, intent).setup().get();
    }

    // Presses the positive button of the newest AlertDialog, then idles the main looper so the
    // work the click posts runs before the test continues.
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signingWithTheHospital() {
        HospitalActivity screen = open("{\"id\":4,\"title\":\"杭州市中医院\",\"address\":\"杭州市西湖区体育场路453号\",\"information\":\"三级甲等中医医院\"}");
        assertEquals("杭州市中医院", UiDriver.text(screen, R.id.tv_hospital));
        assertEquals("三级甲等中医医院", UiDriver.text(screen, R.id.tv_information));

        UiDriver.tap(screen, R.id.btn_signed);
        // The first dialog asks for confirmation, and confirming it sends the sign request.
        confirm(); // 是否确定签约此医院！
        // Polled, because the saved user is only updated after the server replies.
        await("signed", () -> "1".equals(new UserManager(screen).getUser().getIsSign()));
        // The store keeps the hospital id as the string "4".
        assertEquals("4", store.oldProfile(uid).get("sign_hospital"));
        confirm(); // 签约成功
        // Confirming the success dialog moves on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHospitalTheServerNoLongerHasIsRefused() {
        // No hospital 99 exists on the stub server, so the server refuses the request after
        // confirmation.
        HospitalActivity screen = open("{\"id\":99,\"title\":\"已撤销的医院\"}");
        UiDriver.tap(screen, R.id.btn_signed);
        confirm();
        awaitToast("该医院不存在");
        assertEquals("0", new UserManager(screen).getUser().getIsSign());
        assertNull(store.oldProfile(uid).get("sign_hospital"));

        // With no saved user, a freshly set-up HospitalActivity finishes at once, whatever
        // hospital it is given.
        new UserManager(screen).clearUser();
        assertTrue("no user: the page closes", open("{\"id\":4}").isFinishing());
    }
}
