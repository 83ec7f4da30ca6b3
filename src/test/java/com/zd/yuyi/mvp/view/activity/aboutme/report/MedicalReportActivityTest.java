/*
 * Drives the medical-report screens under Robolectric against a test server rule. One test submits
 * a report with two picked images and follows it through the server's store, the report list, the
 * details screen and the image preview. The other test checks that submitting is refused with a
 * toast for a blank hospital and then for a missing date. No screen is launched by the system:
 * each next screen is built from the Intent its predecessor recorded, and results are handed back
 * by hand.
 */
package com.zd.yuyi.mvp.view.activity.aboutme.report;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.type;
import static com.zd.yuyi.mvp.view.activity.aboutme.Screens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.widget.wxImagePreview.ImagePreviewDelActivity;
import com.zd.yuyi.repository.entity.user.User;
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
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MedicalReportActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Signs in the fixed test user and returns that user's account from the server's store, so
     * assertions can read what the server saved without another request.
     */
    private Store.Account signIn() {
        User user = server.loggedInUser(app, "13800138000", "secret1");
        return server.server().store().byUid(user.getUid());
    }

    private static void clickRow(Activity screen, int listId, int row) {
        // The view under listId is a container whose first child is the RecyclerView. If the row's
        // view holder has not been laid out, findViewHolderForAdapterPosition yields null and the
        // click throws.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) screen.findViewById(listId)).getChildAt(0);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void submittedReportWithImagesIsStoredListedAndOpens() throws Exception {
        Store.Account account = signIn();
        MedicalReportActivity list = Robolectric.buildActivity(MedicalReportActivity.class).setup().get();
        tap(list, R.id.btn_add);
        // The add button's Intent is kept rather than launched, and later serves as the request
        // when the submit screen's result is fed back to the list.
        Intent toSubmit = shadowOf(list).getNextStartedActivity();
        MedicalReportSubmitActivity submit = Robolectric.buildActivity(MedicalReportSubmitActivity.class, toSubmit).setup().get();

        File a = new File(app.getFilesDir(), "a.jpg");
        File b = new File(app.getFilesDir(), "b.jpg");
        // The files are 1 and 2 bytes long so the upload check can tell that both arrived: 1 + 2 =
        // 3 bytes on the server.
        Files.write(a.toPath(), new byte[]{1});
        Files.write(b.toPath(), new byte[]{2, 2});
        tap(submit, R.id.rl_add_photo);
        // Stands in for the picture picker's reply: the selection extra carries both LocalMedia
        // entries and is delivered as RESULT_OK to the request that the add-photo tap started.
        Intent picked = new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(Arrays.asList(new LocalMedia(a.getPath()), new LocalMedia(b.getPath()))));
        shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivity(), Activity.RESULT_OK, picked);
        type(submit, R.id.et_hospital, "市第一医院");
        type(submit, R.id.et_medical_time, "2024-03-08");
        tap(submit, R.id.btn_submit);
        // The report is waited for first, then the screen's finishing, since both happen after the
        // asynchronous submit.
        await("report stored", () -> !account.reports.isEmpty());
        await("submit screen closed", submit::isFinishing);

        Store.Report report = account.reports.get(0);
        assertEquals("市第一医院", report.hospital);
        assertEquals(2, report.path.size());
        int bytes = 0;
        // Each stored path ends in .../uploads/<name>, and stripping up to "/uploads/" leaves the
        // key the store's upload lookup takes. The summed lengths must equal 3 for both files'
        // contents to have come through.
        for (String path : report.path) bytes += server.server().store().upload(path.replaceAll(".*/uploads/", "")).length;
        assertEquals(3, bytes);

        // Returns the submit screen's result code and intent to the list, as the system would, so
        // the list reloads and shows the new hospital.
        shadowOf(list).receiveResult(toSubmit, shadowOf(submit).getResultCode(), shadowOf(submit).getResultIntent());
        awaitText(list, "市第一医院");
        clickRow(list, R.id.rcl_report_container, 0);
        MedicalReportDetailsActivity details = Robolectric.buildActivity(MedicalReportDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The typed date 2024-03-08 is shown on the details screen as 2024年03月08日 after the label.
        awaitText(details, "体检时间:2024年03月08日");
        ((RecyclerView) details.findViewById(R.id.rv_img)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the image at position 1 must start the preview with all stored paths and
        // position 1 selected. The -1 default makes the check fail if the extra is absent.
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(report.path, preview.getStringArrayListExtra(ImagePreviewDelActivity.EXTRA_IMAGE_ITEMS));
        assertEquals(1, preview.getIntExtra(ImagePreviewDelActivity.EXTRA_SELECTED_IMAGE_POSITION, -1));
        // Building the preview from that intent shows it can start with those extras.
        Robolectric.buildActivity(ImagePreviewDelActivity.class, preview).setup();
    }

    @Test
    public void hospitalAndDateAreRequiredInThatOrder() {
        Store.Account account = signIn();
        MedicalReportSubmitActivity submit = Robolectric.buildActivity(MedicalReportSubmitActivity.class).setup().get();
        // A hospital of only spaces counts as empty, so the hospital toast comes first. With a
        // hospital filled in but no date, the date toast follows, and no report reaches the store.
        type(submit, R.id.et_hospital, "  ");
        tap(submit, R.id.btn_submit);
        awaitToast("医院名称不能为空");
        type(submit, R.id.et_hospital, "市第一医院");
        tap(submit, R.id.btn_submit);
        awaitToast("体检时间不能为空");
        assertTrue(account.reports.isEmpty());
    }
}
