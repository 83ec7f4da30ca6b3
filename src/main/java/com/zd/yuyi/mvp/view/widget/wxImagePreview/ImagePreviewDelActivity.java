/*
 * Shows a list of image strings from the intent full screen and lets the user delete them one at a
 * time. The layout is built in code: a black FrameLayout with a full-size ViewPager, a
 * "current/total" counter at the top start and a delete text at the top end. The images list is
 * the single source for the adapter and the counter, and deleteCurrent changes it and then
 * refreshes both. Each delete sets RESULT_OK with the remaining list; if nothing is deleted, no
 * result is set here. Deleting the last image closes the screen.
 */
package com.zd.yuyi.mvp.view.widget.wxImagePreview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.yuyi.app.util.GlideHelper;

import java.util.ArrayList;

/**
 * Full-screen pager over the images in "extra_image_items" (paths or URLs), opened at
 * "selected_image_position". The bar shows "current/total" and a delete action; deleting
 * removes the shown image, and the remaining list goes back as the result under the same key.
 * Tapping an image closes the preview.
 */
public class ImagePreviewDelActivity extends AppCompatActivity {
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";

    private ArrayList<String> images;
    private ViewPager viewPager;
    private TextView titleView;
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty list, so the size and isEmpty calls that follow work.
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGE_ITEMS);
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_SELECTED_IMAGE_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        root.addView(viewPager, new FrameLayout.LayoutParams(-1, -1));
        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        // The padding is in raw pixels.
        titleView.setPadding(32, 32, 32, 32);
        root.addView(titleView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        TextView deleteView = new TextView(this);
        deleteView.setText("删除");
        deleteView.setTextColor(Color.WHITE);
        deleteView.setPadding(32, 32, 32, 32);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        root.addView(deleteView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);

        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                // Each page is a new ImageView that fits the whole image in view and closes the
                // screen when tapped.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
                GlideHelper.with(imageView).load(images.get(pos)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                // The object is the ImageView returned by instantiateItem.
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Lets notifyDataSetChanged rebuild the pages after a delete.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                updateTitle();
            }
        });
        // Keeps the start page within the list. Example: position 7 with 3 images opens page 2,
        // shown as "3/3". An empty list gives page 0.
        viewPager.setCurrentItem(Math.max(0, Math.min(position, images.size() - 1)), false);
        // Also needed when the start page is 0, where the page does not change and so no selection
        // event follows.
        updateTitle();
    }

    private void updateTitle() {
        // The counter is 1-based; with no images it is blank.
        titleView.setText(images.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + images.size());
    }

    /**
     * Removes the image at the current page. The result intent is replaced on every delete, so the
     * caller receives the final list. Example: 3 images, viewing 2/3, delete, leaves 2 images; the
     * pager rebuilds its pages through POSITION_NONE and the counter shows the new position out of
     * 2.
     */
    private void deleteCurrent() {
        if (images.isEmpty()) {
            return;
        }
        images.remove(viewPager.getCurrentItem());
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_IMAGE_ITEMS, images);
        setResult(RESULT_OK, data);
        // After the last image is deleted, the screen closes with an empty list as its result.
        if (images.isEmpty()) {
            finish();
            return;
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }
}
