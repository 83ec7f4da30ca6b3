/*
 * Walks the whole consultation flow against the test server in one test, playing the system's part
 * by hand. Each started intent is taken from the list activity's shadow, the next screen is built
 * from it, and the list is paused and resumed around that screen as it would be when covered. The
 * first tap on the add button finds no records on the device and sends the user to the records
 * list, which loads them. The second tap opens the disease card form, which is filled in and sent.
 * Back on the list, the new consultation row is checked, opened, and shown to block a further one.
 */
package com.zd.yuyi.ui.medicalrecord;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static com.zd.yuyi.UiDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A new consultation: without records on the device the user is sent to the records first; then the
 * disease card about the chosen record is filled in and sent, and the consultation shows in the list
 * (opening with its card and record), where it keeps a second one from starting while it is open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class)
public class ConsultingListActivityTest {
    /**
     * Starts a fresh test server for each test.
     */
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void aDiseaseCardSentShowsInTheConsultingList() throws Exception {
        // The account and its one record exist only on the server, so the device holds no records
        // yet.
        int uid = ConsultSeed.signedIn(server, "13800138001");
        ConsultSeed.record(server, uid, "张三");

        ActivityController<ConsultingListActivity> listController = Robolectric.buildActivity(ConsultingListActivity.class).setup();
        ConsultingListActivity list = listController.get();
        assertEquals("新建咨询", text(list, R.id.btn_add));
        // await polls because the empty view appears only after the list's request is answered.
        await("no consultation yet", () -> list.findViewById(R.id.tv_empty).isShown());

        // the records are not on the device yet: the records screen opens and keeps them
        tap(list, R.id.btn_add);
        await("sent to the records", () -> ShadowToast.showedToast("请先前往病历页面创建病历!"));
        Intent records = shadowOf(list).getNextStartedActivity();
        assertEquals(MedicalRecordListActivity.class.getName(), records.getComponent().getClassName());
        // Pausing now and resuming later mirrors the list being covered by the records screen; the
        // list is expected to reload on resume.
        listController.pause();
        ActivityController<MedicalRecordListActivity> recordsController = Robolectric.buildActivity(MedicalRecordListActivity.class, records).setup();
        RecyclerView recordRows = (RecyclerView) recordsController.get().findViewById(R.id.rv_records);
        await("record listed", () -> recordRows.getAdapter().getItemCount() == 1);
        // The records screen is torn down only after its list has loaded, which is what leaves the
        // records on the device for the second tap.
        recordsController.pause().stop().destroy();
        listController.resume();
        // back from the records, the button is there again
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_add).getVisibility());

        tap(list, R.id.btn_add);
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait. Calling
        // getNextStartedActivity again would return the following intent, not this one.
        await("disease card form", () -> (started[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(DiseaseCardActivity.class.getName(), started[0].getComponent().getClassName());
        listController.pause();
        DiseaseCardActivity form = Robolectric.buildActivity(DiseaseCardActivity.class, started[0]).setup().get();
        // The dialog comes up only after the form has loaded, so it is awaited.
        await("free consultations told", () -> ShadowDialog.getLatestDialog() != null);
        Dialog told = ShadowDialog.getLatestDialog();
        assertEquals("您还有1次免费文字咨询机会", ((TextView) told.findViewById(android.R.id.message)).getText().toString());
        told.dismiss();
        // The spinner preselects the only record, and the phone field shows the mobile the account
        // was created with.
        assertEquals("张三", ((Spinner) form.findViewById(R.id.nsp_name)).getSelectedItem());
        assertEquals("13800138001", text(form, R.id.et_number));
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_send).getVisibility());

        type(form, R.id.et_description, "头痛三天，伴有低烧");
        tap(form, R.id.btn_send);
        await("sent", () -> ShadowToast.showedToast("提交成功，请等待医生回复"));
        // The form finishes itself after a successful send.
        assertTrue(form.isFinishing());

        listController.resume();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_records);
        await("consultation listed", () -> rows.getAdapter().getItemCount() == 1);
        // Measuring and laying out at 480×800 makes the RecyclerView create its rows, so
        // getChildAt(0) is not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        View row = rows.getChildAt(0);
        assertEquals("文字咨询", ((TextView) row.findViewById(R.id.tv_consult_type)).getText().toString());
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_consult_name)).getText().toString());
        assertEquals("头痛三天，伴有低烧", ((TextView) row.findViewById(R.id.tv_consult_info)).getText().toString());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_consult_status)).getText().toString());

        // the consultation opens with its card and the record it is about
        row.performClick();
        // The row's click starts the record screen from the list, so its intent is read from the
        // list's shadow.
        ConsultingMedicalRecordActivity card = Robolectric.buildActivity(ConsultingMedicalRecordActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await("card shown", () -> text(card, R.id.tv_description).equals("头痛三天，伴有低烧")
                && text(card, R.id.tv_name).equals("姓名：张三"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_expand).getVisibility());

        // the open consultation keeps a new one from starting
        tap(list, R.id.btn_add);
        // With the consultation in progress, the add button refuses with a toast instead of
        // starting a screen.
        await("refused", () -> ShadowToast.showedToast("您还有未完成的咨询!"));
        assertFalse(shadowOf(list).getNextStartedActivity() != null);
    }
}
