/*
 * Signs in before each test, then walks the gene screening pages by typing into fields, tapping
 * controls and turning the wheels of the dialogs they open. Each page after the first is started
 * from the intent its predecessor sent, through next(), so extras travel as they do in the app.
 * Answers kept between pages are read from PreferenceStore's gene record, and the final submit is
 * read from the TestServer store's list of forms. The picker helpers work on the last dialog
 * Robolectric recorded, so a picker must have been opened just before they are used.
 */
package com.zd.yuyi.ui.activity;

import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyi.util.PreferenceStore;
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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The three pages of the gene screening form: answers given on each page reach the server with the last page's submit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class GeneDetectionActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    // The account made in signIn, kept so the submit test can compare the uid in the form.
    private Store.Account account;

    // Runs before each test. The user is saved both through UserManager and in PreferenceStore,
    // and page 1 is expected to show its mobile number.
    @Before
    public void signIn() {
        account = server.server().store().create("13800138011", "pass123");
        User user = new User();
        user.setId(Integer.parseInt(account.profile.uid));
        user.setMobile("13800138011");
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        PreferenceStore.getInstance().saveUser(user);
    }

    @Test
    public void answersOfAllThreePagesAreSubmitted() throws Exception {
        GeneDetection1Activity page1 = Robolectric.buildActivity(GeneDetection1Activity.class).setup().get();
        assertEquals("13800138011", text(page1, R.id.tv_phone));
        type(page1, R.id.et_name, "李梅");
        type(page1, R.id.et_age, "29");
        type(page1, R.id.et_idcard, "11010519910307002X");
        type(page1, R.id.et_gestation, "16");
        tap(page1, R.id.rb_ivf1);
        tap(page1, R.id.cb_pregnant);
        tap(page1, R.id.tv_pregnant);
        // Sets wheel 0 to the value 2; the page is expected to show it as 3.
        pick(0, 2);
        assertEquals("3", text(page1, R.id.tv_pregnant));
        tap(page1, R.id.tv_menstruation);
        // No wheel is turned here: the date the picker opens on is confirmed and then read back,
        // so the check further down needs no fixed day.
        pick();
        String menstruation = text(page1, R.id.tv_menstruation);
        // Going on starts page 2 and finishes page 1.
        tap(page1, R.id.tv_next);
        GeneDetection2Activity page2 = next(page1, GeneDetection2Activity.class);
        assertTrue(page1.isFinishing());

        assertEquals("2/3", text(page2, R.id.tv_pagination));
        tap(page2, R.id.cb_immunotherapy);
        tap(page2, R.id.tv_immunotherapy);
        pick();
        assertEquals("2008-10-11", text(page2, R.id.tv_immunotherapy));
        tap(page2, R.id.rb_b_scan4);
        tap(page2, R.id.rb_screening2);
        tap(page2, R.id.tv_next);
        GeneDetection3Activity page3 = next(page2, GeneDetection3Activity.class);

        type(page3, R.id.et_trisomy21, "270");
        tap(page3, R.id.rb_gravida2);
        tap(page3, R.id.btn_affirm);
        awaitToast("提交成功");

        // The first form the server stored; every field arrives as a string.
        Map<String, String> form = server.server().store().oldGenes().get(0);
        assertEquals(account.profile.uid, form.get("uid"));
        assertEquals("李梅", form.get("name"));
        assertEquals("16", form.get("gestation"));
        // rb_ivf1 was the option tapped, and it is sent as 1.
        assertEquals("1", form.get("ivf"));
        assertEquals("3", form.get("pregnant"));
        // Dates are sent as seconds since the epoch, computed here by seconds() from the text the
        // page showed.
        assertEquals(String.valueOf(seconds(menstruation)), form.get("menstruation"));
        assertEquals(String.valueOf(seconds("2008-10-11")), form.get("immunotherapy"));
        // The homologous transfusion box was never ticked on page 2, so that field is sent as 0.
        assertEquals("0", form.get("homologous_transfusion"));
        assertEquals("4", form.get("b_scan"));
        assertEquals("2", form.get("screening"));
        assertEquals("270", form.get("trisomy21"));
        assertEquals("2", form.get("gravida"));
    }

    /** Going back from page 2 opens page 1 again with the answers it saved, counts and all. */
    @Test
    public void backFromPageTwoRestoresPageOne() {
        GeneDetection1Activity page1 = Robolectric.buildActivity(GeneDetection1Activity.class).setup().get();
        type(page1, R.id.et_name, "李梅");
        type(page1, R.id.et_age, "29");
        type(page1, R.id.et_idcard, "110105199103070021");
        type(page1, R.id.et_gestation, "16");
        tap(page1, R.id.cb_stillbirth);
        tap(page1, R.id.tv_next);
        GeneDetection2Activity page2 = next(page1, GeneDetection2Activity.class);
        // An answer is chosen on page 2, and then the page is left by going back rather than
        // forward.
        tap(page2, R.id.rb_transplantation2);
        tap(page2, R.id.tv_last);
        GeneDetection1Activity again = next(page2, GeneDetection1Activity.class);

        assertEquals("李梅", text(again, R.id.et_name));
        assertTrue(((android.widget.CheckBox) again.findViewById(R.id.cb_stillbirth)).isChecked());
        // After the page is restored, the ticked stillbirth box brings back its count of 1 and its
        // visible row.
        assertEquals("1", text(again, R.id.tv_stillbirth));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_stillbirth).getVisibility());
        // Page 2's answer is expected to be absent from the stored record, because page 2 was left
        // through its back control.
        assertEquals(0, PreferenceStore.getInstance().getGene().getTransplantation());
    }

    /** The ID card must be 18 characters (the last may be X) or 15 digits: one short is refused and nothing moves on. */
    @Test
    public void idCardOfWrongLengthIsRefused() {
        GeneDetection1Activity page1 = Robolectric.buildActivity(GeneDetection1Activity.class).setup().get();
        type(page1, R.id.et_name, "李梅");
        type(page1, R.id.et_age, "29");
        // 17 characters, one short of 18.
        type(page1, R.id.et_idcard, "11010519910307002");
        type(page1, R.id.et_gestation, "16");
        tap(page1, R.id.tv_next);
        assertEquals("身份证格式有误!", ShadowToast.getTextOfLatestToast());
        // A refused page starts no screen and stores no gene record.
        assertNull(shadowOf(page1).getNextStartedActivity());
        assertNull(PreferenceStore.getInstance().getGene());

        // 15 digits is the other accepted length, and the same page goes on once the number is
        // fixed.
        type(page1, R.id.et_idcard, "110105910307002");
        tap(page1, R.id.tv_next);
        assertEquals(GeneDetection2Activity.class.getName(),
                shadowOf(page1).getNextStartedActivity().getComponent().getClassName());
    }

    /** A risk value of 0 is refused and cleared; the B-scan answers in different rows still exclude each other. */
    @Test
    public void zeroRiskIsClearedAndBScanKeepsOneAnswer() {
        GeneDetection2Activity page2 = Robolectric.buildActivity(GeneDetection2Activity.class).setup().get();
        // The two options sit in different rows, so the page itself must uncheck the first when
        // the second is tapped.
        tap(page2, R.id.rb_b_scan2);
        tap(page2, R.id.rb_b_scan5);
        assertFalse(((RadioButton) page2.findViewById(R.id.rb_b_scan2)).isChecked());
        tap(page2, R.id.tv_next);
        GeneDetection3Activity page3 = next(page2, GeneDetection3Activity.class);
        // The stored value is 5, the last option tapped.
        assertEquals(5, PreferenceStore.getInstance().getGene().getB_scan());

        // A 0 is refused as soon as it is typed, and the field is emptied.
        type(page3, R.id.et_ntd, "0");
        assertEquals("此项不能为0,请重新输入!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(page3, R.id.et_ntd));
        type(page3, R.id.et_ntd, "1500");
        // Going back from page 3 still stores what was typed there.
        tap(page3, R.id.tv_last);
        assertEquals(1500, PreferenceStore.getInstance().getGene().getNtd());
    }

    /** The date picker's day wheel follows the month: February 2008 ends on the 29th, and that day is what is kept. */
    @Test
    public void datePickerOffersTheDaysOfTheChosenMonth() throws Exception {
        GeneDetection2Activity page2 = Robolectric.buildActivity(GeneDetection2Activity.class).setup().get();
        tap(page2, R.id.cb_homologous_transfusion);
        tap(page2, R.id.tv_homologous_transfusion);
        // The wheels come in layout order; the test uses index 1 as the month and index 2 as the
        // day.
        List<NumberPicker> wheels = wheels();
        assertEquals(31, wheels.get(2).getMaxValue());
        // turn() calls the change listener, which is what makes the day wheel's range follow the
        // month.
        turn(wheels.get(1), 2);
        assertEquals(29, wheels.get(2).getMaxValue());
        // Month 2 and day 29 are set and confirmed. The result reads 2008-02-29, so the year is
        // left as the picker opened it.
        pick(1, 2, 2, 29);
        assertEquals("2008-02-29", text(page2, R.id.tv_homologous_transfusion));
        tap(page2, R.id.tv_next);
        // Stored in seconds, like the date fields of the submitted form.
        assertEquals(seconds("2008-02-29"), PreferenceStore.getInstance().getGene().getHomologous_transfusion());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the activity from the real intent keeps any extras the previous page put into
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Turns the open picker's wheels (wheel index, value pairs) and confirms. */
    private static void pick(int... wheelValues) {
        List<NumberPicker> wheels = wheels();
        // Values are taken in pairs, and with an odd count the last value is ignored. For example,
        // pick(1, 2, 2, 29) sets wheel 1 to 2 and then wheel 2 to 29.
        for (int i = 0; i + 1 < wheelValues.length; i += 2) turn(wheels.get(wheelValues[i]), wheelValues[i + 1]);
        // Clicks every TextView in the dialog whose text is 确定. If none matches, nothing is
        // confirmed.
        for (View v : views()) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
        // Runs whatever the click posted to the main looper before the test reads the page.
        ShadowLooper.idleMainLooper();
    }

    // NumberPicker.setValue does not call the value-change listener, so turn() calls it itself
    // with the old and new values, as a user's turn would.
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        if (listener != null) listener.onValueChange(wheel, old, value);
    }

    private static List<NumberPicker> wheels() {
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views()) {
            if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        }
        return wheels;
    }

    private static List<View> views() {
        // The latest dialog Robolectric recorded; if none was shown, getWindow() fails with a
        // NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        return views;
    }

    // Walks depth-first with each parent before its children, so the list order follows the
    // layout. A NumberPicker's own children are not walked, which leaves only the picker itself in
    // the list.
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), into);
        }
    }

    private static long seconds(String day) throws Exception {
        // Midnight of that day in the JVM's default time zone, converted from milliseconds to
        // seconds.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day).getTime() / 1000;
    }
}
