/*
 * Feeds QRCodeActivity synthetic camera frames. scan() renders text into a QR bitmap with ZXing
 * and hands it to the screen's ZXingView decoder, so the activity's decode handling sees exactly
 * that text. The setup creates a store account and saves a matching unsigned local user. Each
 * outcome is read through toasts, isFinishing, the started intent and the store's sign records.
 * One test stops the server to check that a failed request still lets scanning go on.
 */
package com.zd.yuyi.ui.signed;

import static com.zd.yuyi.UiDriver.await;
import static com.zd.yuyi.UiDriver.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.bean.Hospital;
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

/** Scanning: a hospital's code opens that hospital; a doctor's code signs the user with the doctor; other codes are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class QRCodeActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    private String uid;

    @Before
    public void signedIn() {
        // Kept as a string because the store's sign records are compared against it.
        uid = server.server().store().create("13800138041", "pass123").profile.uid;
        User user = new User();
        user.setId(Integer.parseInt(uid));
        user.setIsSign("0");
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
    }

    /** The camera sees a printed QR code with this text. */
    private static void scan(QRCodeActivity screen, String text) throws Exception {
        // The code is drawn at 200 by 200 pixels. matrix.get(x, y) is true for a dark module,
        // which is painted opaque black, and everything else is opaque white. Pixels are stored
        // row by row, so x=3, y=2 lands at index 2*200+3 = 403.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) pixels[y * 200 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        }
        Bitmap frame = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
        ((ZXingView) screen.findViewById(R.id.zxingview)).decodeQRCode(frame);
    }

    @Test
    public void aHospitalsCodeOpensTheHospital() throws Exception {
        QRCodeActivity screen = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        scan(screen, "yuyi_hospital_4");
        // Finishing signals that the lookup is done. The started intent then carries the full
        // hospital from the server, address included, though the code holds only its id.
        await("the hospital found", screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HospitalActivity.class.getName(), next.getComponent().getClassName());
        Hospital hospital = (Hospital) next.getSerializableExtra("hospital");
        assertEquals("杭州市中医院", hospital.getTitle());
        assertEquals("杭州市西湖区体育场路453号", hospital.getAddress());
    }

    @Test
    public void aDoctorsCodeSignsAndOtherCodesAreRefused() throws Exception {
        QRCodeActivity screen = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        // A code without the app's prefix is refused with a toast, and the screen stays open for
        // the next code.
        scan(screen, "https://example.com/app");
        awaitToast("请使用预医专属二维码");
        assertFalse(screen.isFinishing());

        // Doctor 99 is refused by the server, and the screen stays open.
        scan(screen, "yuyi_doctor_99");
        awaitToast("该医生不存在");
        assertFalse(screen.isFinishing());

        // A valid doctor code adds "2" to the store's sign records for this uid, sets the saved
        // user's isSign to "1" and closes the screen.
        scan(screen, "yuyi_doctor_2");
        awaitToast("签约成功");
        Store store = server.server().store();
        assertTrue(store.sign().signed(uid).contains("2"));
        assertEquals("1", new UserManager(screen).getUser().getIsSign());
        assertTrue(screen.isFinishing());
    }

    /** With the server out of reach a doctor's code fails, and the next code held up is still read. */
    @Test
    public void aFailedRequestLetsTheNextCodeBeRead() throws Exception {
        QRCodeActivity screen = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        // Stopped before the scan, so the doctor lookup cannot reach the server.
        server.server().stop();
        scan(screen, "yuyi_doctor_2");
        awaitToast(screen.getString(R.string.server_connection_failed));
        // The refusal toast for this second code shows the decoder is still reading codes after
        // the failed request.
        scan(screen, "https://example.com/app");
        awaitToast("请使用预医专属二维码");
        assertFalse(screen.isFinishing());
    }
}
