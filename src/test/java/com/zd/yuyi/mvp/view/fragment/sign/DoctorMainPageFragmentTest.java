package com.zd.yuyi.mvp.view.fragment.sign;

import static com.zd.yuyi.mvp.view.fragment.sign.SignDriver.awaitText;
import static com.zd.yuyi.mvp.view.fragment.sign.SignDriver.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.UiDriver;
import com.zd.yuyi.mvp.view.activity.sign.QRCodeScannerResultActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** A doctor's page: signing, signing a doctor already signed elsewhere, unsigning. */
@RunWith(RobolectricTestRunner.class)
public class DoctorMainPageFragmentTest {
    @Rule
    public final TestServer server = new TestServer();
    private Set<String> signed;

    @Before
    public void setUp() {
        String uid = server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000009", "secret9").getUid();
        signed = server.server().store().sign().signed(uid);
    }

    private Activity doctorPage(String doctorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeScannerResultActivity.class);
        Activity page = Robolectric.buildActivity(QRCodeScannerResultActivity.class, intent.putExtra("doctorId", doctorId)).setup().get();
        awaitText(page, "高血压、冠心病");
        return page;
    }

    @Test
    public void signsWithTheDoctor() {
        Activity page = doctorPage("1");
        assertEquals("王建国", UiDriver.text(page, R.id.tv_doctor_name));
        assertFalse(UiDriver.shown(page, R.id.tv_sign_state));
        SignDriver.tapInList(page, R.id.doctor_detail_container, R.id.btn_sign_doctor);
        tapDialog("签约");
        UiDriver.await("signed on the server", () -> signed.contains("1"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the success dialog closes itself
        assertTrue(UiDriver.shown(page, R.id.tv_sign_state));
        assertFalse(UiDriver.shown(page, R.id.btn_sign_doctor));
    }

    @Test
    public void signingADoctorAlreadySignedIsRefused() {
        Activity page = doctorPage("1");
        signed.add("1"); // signed meanwhile on another device
        SignDriver.tapInList(page, R.id.doctor_detail_container, R.id.btn_sign_doctor);
        tapDialog("签约");
        UiDriver.awaitToast("您已签约该医生");
        assertEquals(Collections.singleton("1"), signed);
    }

    @Test
    public void unsignsASignedDoctor() {
        signed.add("1");
        Activity page = doctorPage("1");
        assertTrue(UiDriver.shown(page, R.id.tv_sign_state));
        UiDriver.tap(page, R.id.tv_sign_state);
        tapDialog("解除签约");
        UiDriver.awaitToast("解除签约成功");
        assertTrue(signed.isEmpty());
        assertFalse(UiDriver.shown(page, R.id.tv_sign_state));
        SignDriver.tapInList(page, R.id.doctor_detail_container, R.id.btn_sign_doctor); // the sign button is back
    }
}
