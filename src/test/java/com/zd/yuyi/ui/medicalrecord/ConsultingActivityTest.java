/*
 * Tests the text consultation chat screen without a server rule. signIn saves a device user with a
 * chat name and logs the chat client in. card builds the consultation passed to the screen, and
 * open starts the screen through ConsultingActivity.start and builds it from the intent that call
 * queued. find, a depth-first search by view class, reaches into the chat views, and row reads
 * list rows straight from the adapter. The tests cover sending a message in an open consultation,
 * a finished one with its input hidden and its card opening the record, and the screen closing
 * when no user is saved.
 */
package com.zd.yuyi.ui.medicalrecord;

import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.bean.TextDiseaseCard;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyiapi.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The text consultation's chat with its doctor, opened for a consultation from the consultation list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class ConsultingActivityTest {

    // Saves user 7 with the username the chat rows are expected to show. Each test passes a
    // different chat name.
    private static void signIn(String hxName) {
        User user = new User();
        user.setId(7);
        user.setUsername("小明");
        user.setHx_username(hxName);
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        // as LoginActivity does after the server's sign-in
        EMClient.getInstance().login(hxName, "hxpass", new EMCallBack() {
            @Override public void onSuccess() { }
            @Override public void onError(int code, String error) { }
            @Override public void onProgress(int progress, String status) { }
        });
    }

    // cid 31 and rid 12 are read back from the record intent in the second test. status is 0 for
    // an open consultation and 1 for a finished one.
    private static TextDiseaseCard card(String doctorHx, int status) {
        TextDiseaseCard card = new TextDiseaseCard();
        card.setCid(31);
        card.setRid(12);
        card.setStatus(status);
        card.setHx_username(doctorHx);
        card.setHx_nickname("王医生");
        return card;
    }

    /** Starts the screen the way the list does and returns it, set up. */
    private static ConsultingActivity open(TextDiseaseCard card) {
        Application app = RuntimeEnvironment.getApplication();
        // start is given the application context, so its intent is read from the application's
        // shadow rather than an activity's.
        ConsultingActivity.start(app, card);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ConsultingActivity.class, intent).setup().get();
    }

    // Searches pre-order: it returns root if root matches, otherwise the first match among the
    // children in index order, otherwise null. With several views of the type, the first one met
    // wins.
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String row(ListView list, int position) {
        // Builds the row fresh from the adapter with no convertView, so it works without laying
        // the list out. The row must be a TextView or the cast fails.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void sentTextShowsInTheChat() {
        signIn("hx_mother_1");
        ConsultingActivity screen = open(card("hx_doctor_1", 0));
        assertEquals("王医生", text(screen, R.id.title_top));

        View chat = screen.findViewById(R.id.container);
        EditText input = find(chat, EditText.class);
        input.setText("孩子发烧两天了");
        // The first Button under the chat container is taken as the send button.
        find(chat, Button.class).performClick();
        // Running the main looper lets the posted work from the send reach the list's adapter
        // before it is counted.
        ShadowLooper.idleMainLooper();

        ListView list = find(chat, ListView.class);
        assertEquals(1, list.getAdapter().getCount());
        // The row shows the sender's nickname, then ": ", then the message. The nickname comes
        // from the saved user's username.
        assertEquals("小明: 孩子发烧两天了", row(list, 0));
        assertEquals("", input.getText().toString());
    }

    /**
     * A finished consultation (status 1) shows its chat without the input row; the chat names the user by her
     * own name and anyone else as the card's doctor; the card opens its record.
     */
    @Test
    public void finishedConsultationHasNoInputAndItsCardOpensTheRecord() {
        signIn("hx_mother_2");
        ConsultingActivity screen = open(card("hx_doctor_2", 1));
        View chat = screen.findViewById(R.id.container);
        // isShown is false if the view or any ancestor is not visible, so hiding the input row is
        // enough to pass.
        assertFalse(find(chat, EditText.class).isShown());
        EaseUI.EaseUserProfileProvider names = EaseUI.getInstance().getUserProfileProvider();
        assertEquals("小明", names.getUser("hx_mother_2").getNick());
        // A chat name the card does not hold still gets the doctor's nickname, so anyone other
        // than the user shows as the card's doctor.
        assertEquals("王医生", names.getUser("hx_doctor_9").getNick());

        tap(screen, R.id.tv_card);
        Intent record = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConsultingMedicalRecordActivity.class.getName(), record.getComponent().getClassName());
        // Both extras default to 0 so a missing extra cannot match.
        assertEquals(31, record.getIntExtra("cid", 0));
        assertEquals(12, record.getIntExtra("rid", 0));
    }

    /** Without a signed-in user the screen closes before building the chat. */
    @Test
    public void withoutUserTheScreenCloses() {
        // Clearing the stored user before the screen starts is what makes it close.
        new UserManager(YuYiApplication.getAppContext()).clearUser();
        ConsultingActivity screen = open(card("hx_doctor_3", 0));
        assertTrue(screen.isFinishing());
        // No fragment in the container means the chat was never added.
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
