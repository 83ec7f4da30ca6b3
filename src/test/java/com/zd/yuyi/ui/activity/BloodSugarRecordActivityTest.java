/*
 * Drives the blood-sugar record screen against a TestServer rule whose Store holds known meter
 * serials and user profiles. One test binds a serial through the add-device dialog and checks the
 * binding both on the device and on the server. It then inserts two readings through
 * BloodSugarDao, opens the list screen with the bound serial as devId, and follows a row tap into
 * the result screen. The other test enters an unknown serial, then one already saved in another
 * user's profile, into the same dialog and checks that both are refused and the dialog stays open.
 * signIn, enterSerial and reading build the state, while shows, findText and find search the
 * dialog's view tree.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.shown;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.dao.BloodSugarDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyiapi.bean.NewBloodSugar;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The blood-sugar screen binds the user's meter by its serial; the meter's readings then list by
 * month (out-of-range ones counted and coloured) and open their result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class BloodSugarRecordActivityTest {
    // The rule's server and its store are reached through server.server().store(); each test seeds
    // that store before starting any activity, so the screen's requests see the seeded data.
    @Rule
    public final TestServer server = new TestServer();

    // The store knows this serial as a meter, and reading() also parses it as the device id of
    // each inserted reading, so it must stay a numeric string that fits in an int.
    private static final String SN = "20160001";

    @Test
    public void boundMetersReadingsListAndOpenTheirResult() {
        Store store = server.server().store();
        // Putting SN into sugarMeters with an empty list makes the serial known to the store; the
        // second test shows that a serial missing from it is refused.
        store.sugarMeters().put(SN, new ArrayList<>());
        // signIn saves a User carrying the new account's id into UserManager before the screen is
        // built, so the screen starts as that user.
        User user = signIn(store.create("13800138031", "pass123"));

        BloodSugarRecordActivity screen = Robolectric.buildActivity(BloodSugarRecordActivity.class).setup().get();
        Dialog dialog = enterSerial(screen, SN);
        // The add-device view hides once the bind has finished, so await polls for that.
        await("meter bound", () -> !shown(screen, R.id.dev_add_tv));
        awaitToast("绑定成功");
        assertTrue(!dialog.isShowing());
        // The serial is read back from UserManager rather than taken from SN, so the list screen
        // below opens with what the bind actually saved.
        String sn = new UserManager(screen).getUser().getBlood_sugar_sn();
        assertEquals(SN, sn);
        // The server keeps the binding in the old-style profile under blood_sugar_sn, keyed by the
        // user id as a string.
        assertEquals(SN, store.oldProfile(String.valueOf(user.getId())).get("blood_sugar_sn"));

        // the meter's readings as the data screen's sync stores them
        BloodSugarDao dao = new BloodSugarDao(screen);
        // Two readings on the same day, 5.2 with state 2 and 12.3 with state 1; the checks below
        // expect the 12.3 one shown as out of range and labelled 餐后, and the 5.2 one labelled 餐前
        // on the result screen.
        dao.insert(reading(5.2f, 2, "2026-11-10 09:30:00"));
        dao.insert(reading(12.3f, 1, "2026-11-10 14:15:00"));

        Intent intent = new Intent(screen, BloodSugarListActivity.class).putExtra("devId", sn);
        BloodSugarListActivity list = Robolectric.buildActivity(BloodSugarListActivity.class, intent).setup().get();
        ExpandableListView rows = list.findViewById(R.id.expandableList);
        // Row 0 is the month group header; after expanding it and idling the looper so the list
        // lays out, rows 1 and 2 are the readings newest first, so 12.3, taken later that day, is
        // row 1.
        rows.expandGroup(0);
        shadowOf(list.getMainLooper()).idle();
        // The header counts both readings, and one of them, the 12.3, as abnormal.
        assertEquals("共测量2次", ((TextView) rows.getChildAt(0).findViewById(R.id.record_amount_tv)).getText().toString());
        assertEquals("1次异常", ((TextView) rows.getChildAt(0).findViewById(R.id.record_abnormal_tv)).getText().toString());
        TextView newest = rows.getChildAt(1).findViewById(R.id.value);
        assertEquals("12.3", newest.getText().toString());
        // An out-of-range value is drawn in the data_abnormal colour.
        assertEquals(ContextCompat.getColor(list, R.color.data_abnormal), newest.getCurrentTextColor());
        assertEquals("餐后", ((TextView) rows.getChildAt(1).findViewById(R.id.info)).getText().toString());

        // Clicking row 2, the earlier 5.2 reading, must start BloodSugarResultActivity; the
        // started intent then builds that screen, so it shows the same reading.
        rows.performItemClick(rows.getChildAt(2), 2, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BloodSugarResultActivity.class.getName(), next.getComponent().getClassName());
        BloodSugarResultActivity result = Robolectric.buildActivity(BloodSugarResultActivity.class, next).setup().get();
        assertEquals("5.2", text(result, R.id.tv_bs));
        assertEquals("餐前", text(result, R.id.tv_timing));
        assertEquals("09:30", text(result, R.id.tv_time));
        // The result screen splits the test time into the clock time and a year-and-month heading.
        assertEquals("2026年11月", text(result, R.id.month_tv));
    }

    @Test
    public void unknownSerialOrOneBoundToAnotherUserIsRefused() {
        Store store = server.server().store();
        store.sugarMeters().put(SN, new ArrayList<>());
        // A second account gets SN saved in its profile, so the serial is known to the store but
        // already bound to someone else.
        store.oldProfile(store.create("13800138032", "pass123").profile.uid).put("blood_sugar_sn", SN);
        // Only the third account is signed in on the device.
        signIn(store.create("13800138033", "pass123"));

        BloodSugarRecordActivity screen = Robolectric.buildActivity(BloodSugarRecordActivity.class).setup().get();
        Dialog dialog = enterSerial(screen, "20169999");
        // A serial missing from sugarMeters is answered with 序列号错误 shown inside the dialog.
        await("unknown serial", () -> shows(dialog, "序列号错误"));

        // The same dialog is reused with the serial replaced and confirmed again, which works only
        // because the first refusal left it open.
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        input.setText(SN);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("serial of another", () -> shows(dialog, "序列号已绑定"));
        // After both refusals the dialog stays up, the add view still shows, and the saved user
        // has no serial.
        assertTrue(dialog.isShowing());
        assertTrue(shown(screen, R.id.dev_add_tv));
        assertEquals(null, new UserManager(screen).getUser().getBlood_sugar_sn());
    }

    // Only the id is set on the saved User; both tests rely on the screen taking the signed-in
    // user from UserManager.
    private static User signIn(Store.Account account) {
        User user = new User();
        user.setId(Integer.parseInt(account.profile.uid));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        return user;
    }

    /** Taps 绑定血糖仪, types the serial into the dialog and confirms. */
    private static Dialog enterSerial(BloodSugarRecordActivity screen, String sn) {
        // The dialog is taken as the latest one Robolectric has seen, so it must be the one this
        // tap opened; its first EditText is taken as the serial field.
        tap(screen, R.id.dev_add_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // find returns the first EditText in depth-first order; if there were none it would return
        // null and setText would throw.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(sn);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    // True when any TextView in the dialog's window shows exactly this text.
    private static boolean shows(Dialog dialog, String text) {
        return findText(dialog.getWindow().getDecorView(), text);
    }

    // Depth-first search that compares the full text, so a message that only contains the text
    // does not count.
    private static boolean findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    // Returns the first view of the type in depth-first pre-order, the root itself included, or
    // null when there is none.
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // Builds a reading of SN's meter; the test and receive times are the same string, in the
    // yyyy-MM-dd HH:mm:ss form the result screen's checks rely on.
    private static NewBloodSugar reading(float glu, int state, String time) {
        NewBloodSugar bs = new NewBloodSugar();
        bs.setDevid(Integer.parseInt(SN));
        bs.setBloodGlu(glu);
        bs.setBgState(state);
        bs.setTestTime(time);
        bs.setRecvTime(time);
        return bs;
    }
}
