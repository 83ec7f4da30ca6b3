// Stand-in for GalleryFinal (cn.finalteam:galleryfinal) : PhotoSelectActivity, runs the device-storage picker and reports to the callback
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectActivity extends Activity {
    static final String EXTRA_MAX = "max_size";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            int max = getIntent().getIntExtra(EXTRA_MAX, 1);
            // Picking is handed to PictureSelector's gallery here, whereas GalleryFinal shows a
            // photo grid of its own.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(max)
                    .selectionMode(max == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                    .forResult(PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.callback;
        GalleryFinal.callback = null;
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && callback != null) {
            List<PhotoInfo> photos = new ArrayList<>();
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(media.getPath());
                photos.add(info);
            }
            if (photos.isEmpty()) callback.onHanlderFailure(GalleryFinal.requestCode, "没有选择图片");
            else callback.onHanlderSuccess(GalleryFinal.requestCode, photos);
        }
        finish();
    }
}
