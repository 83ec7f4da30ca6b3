package com.zd.yuyi.ui.widget.wxImagePreview;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zd.yuyi.YuYiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * The add cell the disease card's picking rests on: it ends the list while fewer than the most images are in it
 * (the card inserts new photos before it), never twice, and goes at the most; the preview gets the images without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"})
public class ImagePreviewAdapterTest {

    private static List<String> paths(List<PhotoInfo> list) {
        List<String> paths = new ArrayList<>();
        for (PhotoInfo info : list) paths.add(info.getPhotoPath());
        return paths;
    }

    private static PhotoInfo photo(String path) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(path);
        return info;
    }

    @Test
    public void addCellEndsTheListUntilItIsFull() {
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(YuYiApplication.getAppContext(), photos, 4, ImagePreviewAdapter.MODE_DEFAULT);
        adapter.refresh();
        assertEquals(List.of("default_add"), paths(photos));

        photos.addAll(photos.size() - 1, List.of(photo("a"), photo("b"), photo("c")));
        adapter.refresh();
        adapter.refresh();
        assertEquals(List.of("a", "b", "c", "default_add"), paths(photos));
        assertEquals(4, adapter.getItemCount());
        assertEquals(List.of("a", "b", "c"), paths(adapter.getItems()));

        photos.add(photos.size() - 1, photo("d"));
        adapter.refresh();
        assertEquals(List.of("a", "b", "c", "d"), paths(photos));

        // the record's grid is sized to its images: no add cell
        ArrayList<PhotoInfo> record = new ArrayList<>(List.of(photo("x"), photo("y")));
        ImagePreviewAdapter recordAdapter = new ImagePreviewAdapter(YuYiApplication.getAppContext(), record, record.size(), ImagePreviewAdapter.TYPE_DEFAULT);
        recordAdapter.init();
        assertEquals(List.of("x", "y"), paths(recordAdapter.getImageItems()));
        assertEquals(2, recordAdapter.getItemCount());
    }
}
