/*
 * Runs the QR scanner with the camera preview shadowed by CameraPreview, so decoded() can make the
 * preview report any text. A plain URL is shown in the content view and the scanner stays open.
 * Once the main looper has advanced a second, the loading view hides and scanning resumes. A code
 * with the doctor prefix finishes the scanner and starts the result screen with the id as the
 * doctorId extra, from which the user signs with that doctor.
 */
package com.zd.yuyi.mvp.view.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zd.yuyi.CameraPreview;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.UiDriver;
import com.zd.yuyi.mvp.view.fragment.sign.SignDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Scanning a doctor's code opens that doctor's page; other codes are shown and scanning goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPreview.class)
public class QRCodeScannerActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /** The camera's preview shows a code. */
    private static void decoded(Activity scanner, String text) throws Exception {
        CameraPreview.showCode(scanner.findViewById(R.id.camera), text);
    }

    /** The scanner of a signed-in user who has granted the camera. */
    private Activity signedInScanner() {
        server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000005", "secret5");
        // Camera permission is granted before the activity is built and set up.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        return Robolectric.buildActivity(QRCodeScannerActivity.class).setup().get();
    }

    @Test
    public void aDoctorsCodeOpensTheDoctorToSign() throws Exception {
        Activity scanner = signedInScanner();
        decoded(scanner, "https://example.com/app");
        // A code without the doctor prefix is shown as-is, with no navigation.
        assertEquals("https://example.com/app", UiDriver.text(scanner, R.id.content));
        assertFalse(scanner.isFinishing());
        // Advances the main looper by one second so the work posted with a delay after the first
        // scan runs.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        UiDriver.await("scanning again", () -> !UiDriver.shown(scanner, R.id.loading_progress));
        // The remainder after the prefix, "2", becomes the doctor id that the store later records
        // as signed.
        decoded(scanner, "yuyi_doctor_2");
        assertTrue(scanner.isFinishing());
        Intent next = Shadows.shadowOf(scanner).getNextStartedActivity();
        Activity result = Robolectric.buildActivity(QRCodeScannerResultActivity.class, next).setup().get();
        SignDriver.awaitText(result, "李芳");
        SignDriver.tapInList(result, R.id.doctor_detail_container, R.id.btn_sign_doctor);
        SignDriver.tapDialog("签约");
        // Polls the signed set of uid "10001", the uid this test expects for the logged-in user,
        // until it contains doctor "2".
        UiDriver.await("signed", () -> server.server().store().sign().signed("10001").contains("2"));
    }

    @Test
    public void aDoctorsCodeWithNothingAfterThePrefixDoesNotCrash() throws Exception {
        Activity scanner = signedInScanner();
        decoded(scanner, "yuyi_doctor_");
        assertTrue(scanner.isFinishing());
        // An empty remainder after the prefix is passed on as an empty doctorId, and the test only
        // asks that nothing crashes.
        assertEquals("", Shadows.shadowOf(scanner).getNextStartedActivity().getStringExtra("doctorId"));
    }
}
