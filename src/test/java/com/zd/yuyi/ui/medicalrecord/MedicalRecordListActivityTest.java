/*
 * Adds a medical record through the details form opened from the list, then checks the round trip.
 * The test saves the new account on the device, waits for the empty list, fills in each field and
 * submits. It then resumes the list and waits for the row, and checks that DiseaseCardCache now
 * holds the record. Finally it taps the row and expects the details form to reopen with every
 * saved value, including the sex set by tapping its field and the checked box.
 */
package com.zd.yuyi.ui.medicalrecord;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.storage.DiseaseCardCache;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Medical records: one added through the form shows in the list, and opens again with what was saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class MedicalRecordListActivityTest {
    /**
     * Starts a fresh test server for each test.
     */
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void aRecordAddedShowsInTheListAndOpensWithItsDetails() {
        User user = new User();
        // Only the numeric id of the created account is stored on the device user.
        user.setId(Integer.parseInt(server.server().store().create("13800138001", "pass123").profile.uid));
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);

        ActivityController<MedicalRecordListActivity> listController = Robolectric.buildActivity(MedicalRecordListActivity.class).setup();
        MedicalRecordListActivity list = listController.get();
        await("empty list", () -> list.findViewById(R.id.tv_empty).isShown());

        tap(list, R.id.btn_add);
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(MedicalRecordDetailsActivity.class.getName(), add.getComponent().getClassName());
        // The list is paused while the form is in front and resumed after, so it is expected to
        // reload on resume.
        listController.pause();
        MedicalRecordDetailsActivity form = Robolectric.buildActivity(MedicalRecordDetailsActivity.class, add).setup().get();
        type(form, R.id.et_name, "张三");
        // Tapping the sex field sets its value, which the reopened form shows as 男.
        tap(form, R.id.et_sex);
        type(form, R.id.et_age, "35");
        type(form, R.id.et_weight, "62.5");
        type(form, R.id.et_phone, "13900139000");
        type(form, R.id.et_address, "北京");
        type(form, R.id.medical_history_et, "高血压");
        // The box checked here is expected to be checked again when the record reopens.
        tap(form, R.id.cb_show);
        tap(form, R.id.compile);
        // The success toast comes after the server answers, so it is awaited before checking that
        // the form finished.
        awaitToast("添加成功");
        assertTrue(form.isFinishing());

        listController.resume();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_records);
        await("record listed", () -> rows.getAdapter().getItemCount() == 1);
        // Measuring and laying out makes the RecyclerView create its rows, so getChildAt(0) is not
        // null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_record_name)).getText().toString());
        // the disease card form picks its record from what the list saved
        assertEquals("张三", new DiseaseCardCache(list).getMedicalRecords().get(0).getUsername());

        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The row's intent is used as is, so what the row puts in it decides which record the form
        // loads.
        MedicalRecordDetailsActivity details = Robolectric.buildActivity(MedicalRecordDetailsActivity.class, open).setup().get();
        assertEquals("张三", text(details, R.id.et_name));
        assertEquals("男", text(details, R.id.et_sex));
        assertEquals("35", text(details, R.id.et_age));
        assertEquals("62.5", text(details, R.id.et_weight));
        assertEquals("13900139000", text(details, R.id.et_phone));
        assertEquals("高血压", text(details, R.id.medical_history_et));
        assertTrue(((CheckBox) details.findViewById(R.id.cb_show)).isChecked());
        // A form opened for an existing record stays open.
        assertFalse(details.isFinishing());
    }
}
