/*
 * Shows a list of images in a full-screen pager and, unless opened for preview only, lets the user
 * delete the page on screen. The list comes from the intent and is the one state that the pager
 * adapter, the title and the delete button share. Each delete removes from that list, rebuilds the
 * pages and rewrites the current/total title. Every exit, by the back button, system back or
 * deleting the last image, goes through onBackPressed and hands the remaining list back as the
 * result.
 */
package com.zd.yuyi.ui.widget.wxImagePreview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zd.yuyi.R;

import java.util.ArrayList;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Full-screen pager over "extra_image_items" (PhotoInfo list), opened at
 * "selected_image_position"; the bar shows "current/total". With "extra_image_type" 0 the images
 * are only looked at; otherwise the bar's delete removes the shown image. Leaving returns the
 * remaining images under "extra_image_items" with result code 1005; deleting the last one leaves.
 */
public class ImagePreviewDelActivity extends ImageBaseActivity {
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_TYPE = "extra_image_type";
    public static final int TYPE_PREVIEW = 0;
    public static final int TYPE_DELETE = 1;
    public static final int RESULT_CODE_BACK = 1005;

    private ArrayList<PhotoInfo> imageItems;
    private ViewPager viewPager;
    private TextView titleView;
    private View topBar;
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_image_preview_del);
        // An absent extra gives an empty list, so the pager shows no pages and delete does
        // nothing.
        imageItems = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra(EXTRA_IMAGE_ITEMS);
        if (imageItems == null) {
            imageItems = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_SELECTED_IMAGE_POSITION, 0);

        topBar = findViewById(R.id.top_bar);
        titleView = (TextView) findViewById(R.id.tv_des);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View deleteView = findViewById(R.id.btn_del);
        // Only an explicit preview type hides delete; a missing type means delete mode.
        if (getIntent().getIntExtra(EXTRA_IMAGE_TYPE, TYPE_DELETE) == TYPE_PREVIEW) {
            deleteView.setVisibility(View.GONE);
        }
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });

        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imageItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap shows or hides the bar.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topBar.setVisibility(topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                });
                // -1 is MATCH_PARENT on both sides, so each image fills its page.
                container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
                Glide.with(ImagePreviewDelActivity.this).load(imageItems.get(pos).getPhotoPath()).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Lets notifyDataSetChanged rebuild the pages after a delete.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                updateTitle();
            }
        });
        // The requested position is clamped into the list: with 4 images, 7 becomes 3 and -2
        // becomes 0; with none, it gives 0. The false skips the scroll animation.
        viewPager.setCurrentItem(Math.max(0, Math.min(position, imageItems.size() - 1)), false);
        // Opening at page 0 does not change the pager's item, so no page-selected callback comes;
        // this call fills in the title in any case.
        updateTitle();
    }

    private void updateTitle() {
        titleView.setText(getString(R.string.preview_image_count, viewPager.getCurrentItem() + 1, imageItems.size()));
    }

    private void deleteCurrent() {
        if (imageItems.isEmpty()) {
            return;
        }
        // After the rebuild the pager keeps the same index, clamped to the new last page, so the
        // next image takes this one's place, or the previous one if the last was deleted.
        imageItems.remove(viewPager.getCurrentItem());
        if (imageItems.isEmpty()) {
            // Removing the only image leaves nothing to show, so the screen closes with the empty
            // list as its result.
            onBackPressed();
            return;
        }
        pagerAdapter.notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(EXTRA_IMAGE_ITEMS, imageItems);
        // A fixed custom code rather than RESULT_OK, so callers must check for 1005.
        setResult(RESULT_CODE_BACK, data);
        finish();
    }
}
