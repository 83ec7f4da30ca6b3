/*
 * Builds the end-of-consultation chat row for a sent text message with a fixed time, then checks
 * the text it shows and that its own timestamp view is hidden. The default time zone is pinned
 * during the test so the formatted time does not depend on the machine, and it is restored
 * afterwards.
 */
package com.hyphenate.easeui.widget.chatrow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

/** The consultation's closing row shows the fixed notice and the message's time on the device's clock, never the message text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class EaseChatRowYuyiEndTextTest {
    // Captured when the test object is built, before the test changes it, so restoreZone puts back
    // the machine's zone for later tests.
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void showsTheEndNoticeWithTheLocalTimeInsteadOfTheText() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        EMMessage message = EMMessage.createTxtSendMessage("医生已结束本次咨询", "hx_mother");
        message.setMsgTime(1767196740000L); // 2025-12-31 23:59 in Shanghai, 15:59 UTC

        EaseChatRowYuyiEndText row = new EaseChatRowYuyiEndText(RuntimeEnvironment.getApplication(), message, 0,
                new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0));
        row.setUpView(message, 0);

        // The expected time is the message time read in the zone set above; changing that zone
        // changes this string.
        assertEquals("本次咨询结束！\n2025年12月31日 23:59", ((TextView) row.findViewById(R.id.tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.timestamp).getVisibility());
    }
}
