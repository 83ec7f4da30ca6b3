/*
 * Walks the quick-consultation form end to end. It opens ConsulationSubmitFragment with a doctor,
 * type and price, picks one picture through the PictureSelector library's activity, enters a
 * description and submits. Then it checks the toast, the next screen and what the stub server
 * stored. OnePicture answers the picker's media query with one row naming a small file in the
 * cache directory, so the picker lists exactly one picture. The picker runs as its own Robolectric
 * activity, and its result is handed back to the host with receiveResult.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import static com.zd.yuyi.ConsultSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.zd.yuyi.ConsultSteps;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.mvp.view.activity.consulation.QuickConsulationActivity;
import com.zd.yuyi.stubserver.ConsultData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsulationSubmitFragmentTest {
    @Rule
    public final TestServer server = new TestServer();

    /** The device's one picture, as the media store lists it to the picker. */
    public static class OnePicture extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets it before
         * registering the provider.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection and order are ignored, and the one row holds only the path, so
            // the projection is expected to name a single column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void describeAddAPictureAndSubmitThenWaitForTheDoctor() throws Exception {
        ConsultSteps.quietPhone();
        ConsultSteps.addDoctor(server);
        String uid = server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000001", "secret1").getUid();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tongue.png");
        // Four arbitrary bytes suffice; the test only needs a real file at that path to pick and
        // upload.
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        OnePicture.path = picture.getPath();
        // Registers the provider under the media authority used by MediaStore content URIs, so the
        // picker's query reaches OnePicture.
        Robolectric.setupContentProvider(OnePicture.class, "media");

        // the doctor's page opens the form with the doctor, the phone type and the price
        QuickConsulationActivity host = Robolectric.buildActivity(QuickConsulationActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("doctorId", "7");
        args.putInt("type", 1);
        args.putString("price", "30");
        // These arguments carry what the doctor's page passes; the price string shows up in the
        // submit button's label.
        host.openFragmentWithArgs(ConsulationSubmitFragment.class, "发起咨询", "", args, false);
        settle();
        List<android.support.v4.app.Fragment> fragments = host.getSupportFragmentManager().getFragments();
        // The form is the last fragment added, so its view is taken from the end of the list.
        View form = fragments.get(fragments.size() - 1).getView();
        assertEquals("发起咨询(¥30/次)", ((android.widget.Button) form.findViewById(R.id.btn_start_quick_consulation)).getText().toString());

        // "+" opens the picker; one picture is picked and comes back to the form
        RecyclerView grid = form.findViewById(R.id.rl_consulation_picture_container);
        // While no picture is chosen, child 0 of the grid is the add button.
        grid.getChildAt(0).performClick();
        // The add button starts the picker for a result; that intent both builds the picker
        // activity and matches the result delivered back below.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(host).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        ListView pictures = findList(picker.getWindow().getDecorView());
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        // The done button's label counts the picked pictures, one of a limit of eight.
        ConsultSteps.withText(picker.getWindow().getDecorView(), "完成(1/8)").performClick();
        Intent picked = Shadows.shadowOf(picker).getResultIntent();
        // Robolectric does not carry results between activities by itself, so the picker's result
        // intent is delivered to the host here with RESULT_OK.
        Shadows.shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        settle();
        // Two items: the picked picture plus the add button.
        assertEquals(2, grid.getAdapter().getItemCount());

        ((EditText) form.findViewById(R.id.et_consulation_text_descr)).setText("头疼三天");
        form.findViewById(R.id.btn_start_quick_consulation).performClick();
        settle();
        assertEquals("发起咨询成功,请耐心等待", ShadowToast.getTextOfLatestToast());
        assertNotNull(ConsultSteps.withText(host.getWindow().getDecorView(), "结束咨询"));

        ConsultData.Consultation stored = server.server().store().consult().consultations.get(0);
        assertEquals(uid, stored.uid);
        assertEquals("头疼三天", stored.intro);
        assertEquals(ConsultData.WAITING_REPLY, stored.status);
        assertEquals(1, stored.images.size());
        // The picture was uploaded: the stored image is a URL under the stub server's uploads
        // path.
        assertTrue(stored.images.get(0).startsWith(server.server().baseUrl() + "uploads/"));
        // The server also sets the user's consultation status to 1, the value the other tests pair
        // with a waiting consultation.
        assertEquals(1, server.server().store().byUid(uid).profile.cousultStatus);
    }

    /**
     * Depth-first search of the view tree that returns the first ListView found, or null when
     * there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
