// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector) : PictureSelectorActivity, a plain list of the device's images
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists the images in the device's media store, newest first; needs the storage read permission. */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MIN = "min_select";
    static final String EXTRA_MAX = "max_select";

    private final List<String> paths = new ArrayList<>();
    private ListView list;
    private Button done;
    private int min;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        min = getIntent().getIntExtra(EXTRA_MIN, 0);
        max = getIntent().getIntExtra(EXTRA_MAX, 9);
        List<String> names = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                    names.add(new File(path).getName());
                }
            }
        } catch (SecurityException e) {
            // Without the permission, this stub only shows a toast and an empty list, whereas
            // PictureSelector asks the user for the storage permission itself.
            Toast.makeText(this, "没有读取存储的权限", Toast.LENGTH_SHORT).show();
        }
        list = new ListView(this);
        list.setChoiceMode(max == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                }
                updateDone();
            }
        });
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        updateDone();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(done, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    private void updateDone() {
        done.setText("完成(" + list.getCheckedItemCount() + "/" + max + ")");
    }

    private void finishWithSelection() {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (list.isItemChecked(i)) picked.add(new LocalMedia(paths.get(i)));
        }
        if (picked.size() < min) {
            Toast.makeText(this, "至少选择" + min + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        finish();
    }
}
