/*
 * Exercises ImagePreviewDelActivity two ways: reached from DiseaseCardActivity through its own
 * grid and picker result, and opened directly with the intent extras that open() sets. The images
 * travel in the "extra_image_items" extra as an ArrayList of PhotoInfo, both into the preview and
 * back in its result, so paths() reads a result the way the card would. Views are measured and
 * laid out by hand with layout() so the grid creates its child views before they are counted.
 * find() searches a dialog's view tree for its ListView by type.
 */
package com.zd.yuyi.ui.widget.wxImagePreview;

import static com.zd.yuyi.UiDriver.shown;
import static com.zd.yuyi.UiDriver.tap;
import static com.zd.yuyi.UiDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.medicalrecord.DiseaseCardActivity;
import com.zd.yuyiapi.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.PhotoSelectActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/** The picked images' preview, opened as the disease card and the consultation's record open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class ImagePreviewDelActivityTest {
    // Needed for the store account that the disease-card test signs in with.
    @Rule
    public final TestServer server = new TestServer();

    // measure(0, 0) passes an UNSPECIFIED spec for both dimensions. The fixed 480 by 800 bounds
    // then give the RecyclerView room to bind every cell the tests count.
    private static void layout(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 480, 800);
    }

    // Depth-first search in child order that checks the root itself first. It returns the first
    // view of the given type, or null when there is none.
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

    private static ArrayList<PhotoInfo> photos(String... paths) {
        ArrayList<PhotoInfo> list = new ArrayList<>();
        for (String path : paths) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(path);
            list.add(info);
        }
        return list;
    }

    private static List<String> paths(Intent result) {
        List<String> paths = new ArrayList<>();
        // The cast is unchecked. A result without this extra makes the loop throw
        // NullPointerException.
        for (PhotoInfo info : (ArrayList<PhotoInfo>) result.getSerializableExtra("extra_image_items")) {
            paths.add(info.getPhotoPath());
        }
        return paths;
    }

    // Passing null for type leaves "extra_image_type" unset, as the card's own launch does. The
    // position is passed as given, even past the end of the list.
    private static ImagePreviewDelActivity open(ArrayList<PhotoInfo> photos, int position, Integer type) {
        Intent intent = new Intent(YuYiApplication.getAppContext(), ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", photos);
        intent.putExtra("selected_image_position", position);
        if (type != null) {
            intent.putExtra("extra_image_type", type);
        }
        return Robolectric.buildActivity(ImagePreviewDelActivity.class, intent).setup().get();
    }

    /** On the disease card: two pictures picked from the album, the second opened in the preview and deleted. */
    @Test
    public void showsTheCardsImagesAndDeletesOne() {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        // The card is opened with type 1 for a saved user whose id exists in the store.
        user.setId(Integer.parseInt(server.server().store().create("13800138001", "pass123").profile.uid));
        user.setMobile("13800138001");
        new UserManager(app).saveUser(user);
        DiseaseCardActivity card = Robolectric.buildActivity(DiseaseCardActivity.class,
                new Intent(app, DiseaseCardActivity.class).putExtra("type", 1)).setup().get();
        RecyclerView grid = (RecyclerView) card.findViewById(R.id.recyclerView);
        layout(grid);
        // Before anything is picked, only the add cell is in the grid.
        assertEquals(1, grid.getChildCount());

        // Tapping the add cell shows a sheet dialog. Its item at position 1 starts
        // PhotoSelectActivity.
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        ListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(null, 1, 1);
        // The picker is built from the intent the card started. The result of the activity the
        // picker started is then delivered to it with two LocalMedia paths under
        // EXTRA_RESULT_SELECTION.
        Activity picker = Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent picked = new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(List.of(new LocalMedia("/sdcard/a.jpg"), new LocalMedia("/sdcard/b.jpg"))));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, picked);
        layout(grid);
        // Three cells: the two picked photos, followed by the add cell.
        assertEquals(3, grid.getChildCount());

        // Cell 1 is the second photo, so the preview opens on it and reads 2/2.
        grid.getChildAt(1).findViewById(R.id.iv_img).performClick();
        Intent toPreview = shadowOf(card).getNextStartedActivity();
        ImagePreviewDelActivity screen = Robolectric.buildActivity(ImagePreviewDelActivity.class, toPreview).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2/2", text(screen, R.id.tv_des));

        // Deleting shrinks the pager to one page and renumbers the label to 1/1.
        tap(screen, R.id.btn_del);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1/1", text(screen, R.id.tv_des));
        // Going back finishes the preview with the list that remains.
        tap(screen, R.id.btn_back);
        assertTrue(screen.isFinishing());
        assertEquals(List.of("/sdcard/a.jpg"), paths(shadowOf(screen).getResultIntent()));

        // The preview's result is handed to the card as the card's own activity result. The grid
        // then holds one photo plus the add cell.
        shadowOf(card).receiveResult(toPreview, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        layout(grid);
        assertEquals(2, grid.getChildCount());
    }

    /** The record's preview (type 0) offers no delete; deleting the only image leaves with an empty list. */
    @Test
    public void previewOnlyHasNoDeleteAndDeletingTheLastImageLeaves() {
        // Position 5 is past the end of a two-image list, and the label still reads 2/2.
        ImagePreviewDelActivity record = open(photos("/sdcard/x.jpg", "/sdcard/y.jpg"), 5, 0);
        // Type 0 hides the delete button.
        assertFalse(shown(record, R.id.btn_del));
        assertEquals("2/2", text(record, R.id.tv_des));

        ImagePreviewDelActivity card = open(photos("/sdcard/a.jpg"), 0, null);
        assertTrue(shown(card, R.id.btn_del));
        // Deleting the only image finishes the screen at once, with result code 1005 and an empty
        // list rather than a missing extra.
        tap(card, R.id.btn_del);
        assertTrue(card.isFinishing());
        assertEquals(1005, shadowOf(card).getResultCode());
        assertTrue(paths(shadowOf(card).getResultIntent()).isEmpty());
    }
}
