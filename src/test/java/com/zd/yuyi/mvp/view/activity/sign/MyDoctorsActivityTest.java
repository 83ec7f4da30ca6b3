/*
 * Logs a user in through the TestServer rule and marks doctor "3" as signed for that uid in the
 * store's sign data. It then checks that the list screen shows the signed doctor, leaves out the
 * one not signed, and opens the doctor's page on a tap.
 */
package com.zd.yuyi.mvp.view.activity.sign;

import android.app.Activity;

import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.fragment.sign.SignDriver;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;

/** The doctors the user has signed with, each leading to the doctor's page. */
@RunWith(RobolectricTestRunner.class)
public class MyDoctorsActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void listsTheSignedDoctors() {
        String uid = server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000006", "secret6").getUid();
        // Seeded before the screen is built, so the screen's first load already sees the signed
        // doctor.
        server.server().store().sign().signed(uid).add("3");
        Activity screen = Robolectric.buildActivity(MyDoctorsActivity.class).setup().get();
        SignDriver.awaitText(screen, "签约医生1");
        // find searches the whole view tree; null means no view shows that name.
        assertNull(SignDriver.find(screen.getWindow().getDecorView(), "王建国"));
        SignDriver.tapRow(screen, "张伟");
        // The doctor's page is recognised by its phone label appearing.
        SignDriver.awaitText(screen, "电话");
    }
}
