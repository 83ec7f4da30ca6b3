/*
 * Shows a one-time, full-screen three-page guide on first launch, and otherwise forwards straight
 * to MainActivity. On Marshmallow or later, onCreate first asks for storage, phone-state and
 * fine-location permissions. It then reads the isFirstLoad preference, and only when that is true
 * does it set the layout, bind views, build the pager and store false so later launches skip the
 * guide. The guide ends either through the entry view on the last page or by dragging past that
 * page. Both paths call navigateToMain, which starts MainActivity and finishes this activity.
 */
package com.zd.yuyi.mvp.view.activity.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.yuyi.R;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.repository.sp.ObjectPreference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 闪屏页
 */
public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.page_container)
    ViewPager mPageContainer;

    @BindView(R.id.page1)
    View mIndicate1;
    @BindView(R.id.page2)
    View mIndicate2;
    @BindView(R.id.page3)
    View mIndicate3;

    /**
     * Holds the three guide pages, inflated once in the constructor, and hands the same View
     * objects to the pager each time. The activity is reached only through a weak reference, so
     * the entry click does nothing once the activity has been collected.
     */
    private static class GuidePagerAdapter extends PagerAdapter {

        WeakReference<SplashActivity> activityRef;

        List<View> pages;

        public GuidePagerAdapter(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
            pages = new ArrayList<>();
            pages.add(ViewUtils.inflateAttachToRoot(activity, R.layout.page_guide1, null));
            pages.add(ViewUtils.inflateAttachToRoot(activity, R.layout.page_guide2, null));
            pages.add(ViewUtils.inflateAttachToRoot(activity, R.layout.page_guide3, null));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position maps to its cached page, added at full size; the view itself is
            // returned as the item key, which is what isViewFromObject compares.
            View v = pages.get(position);
            container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only the last page (index 2 of three) gets a click listener on its entry view.
            if (position == pages.size() - 1) {
                View entry = v.findViewById(R.id.entry);
                entry.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SplashActivity activity = activityRef.get();
                        if (activity != null) {
                            activity.navigateToMain();
                        }
                    }
                });
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the cached view but keeps it in the pages list, so instantiateItem can add
            // the same view again when the user scrolls back.
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before any setContentView, so this comes before both the
        // early exit and the layout below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 申请存储、定位等权限
        if (AppUtils.isMarshmallowOrLater()) {
            String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            // The request is made only when one or more of the four permissions is missing, and
            // 255 is the request code handed back to onRequestPermissionsResult.
            if (!EasyPermissions.hasPermissions(this, storage)) {
                EasyPermissions.requestPermissions(this, "为了正常使用本应用,需要获取定位、存储相关权限", 255, storage);
            }
        }
        // Defaults to true, so a fresh install with nothing stored shows the guide; when false,
        // the method returns before any layout is set and the bound views stay null.
        boolean isFirstLoad = ObjectPreference.getBoolean(SplashActivity.this, "isFirstLoad", true);
        if (!isFirstLoad) {
            navigateToMain();
            return;
        }
        setContentView(R.layout.fragment_app_boot);
        ButterKnife.bind(SplashActivity.this);
        initViewPager();
        // Saved as soon as the guide is built, so it shows only once even if the user leaves
        // before reaching the last page.
        ObjectPreference.saveBoolean(SplashActivity.this, "isFirstLoad", false);
    }

    private void initViewPager() {
        mPageContainer.setAdapter(new GuidePagerAdapter(this));
        mPageContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Starts on the first dot, the page the pager opens on; each later selection repaints
            // only the old dot and the new one.
            private View currentIndicator = mIndicate1;
            private boolean isDragging;
            private boolean isOnLastPage;

            @Override
            public void onPageScrollStateChanged(int state) {
                // True only while the finger is dragging; the settling and idle states clear it.
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On the last page, a drag that leaves the offset at zero pixels means the user is
                // pulling past the end with nowhere to scroll, and this is treated as leaving the
                // guide.
                if (isOnLastPage && isDragging && positionOffsetPixels == 0) {
                    navigateToMain();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the last of the three pages, and this flag feeds the overscroll check
                // in onPageScrolled.
                isOnLastPage = position == 2;

                View newIndicator = null;
                switch (position) {
                    case 0:
                        newIndicator = mIndicate1;
                        break;
                    case 1:
                        newIndicator = mIndicate2;
                        break;
                    case 2:
                        newIndicator = mIndicate3;
                        break;
                }

                // Unselects the previous dot before selecting the new one, so exactly one dot
                // shows as selected; currentIndicator then remembers it for the next change.
                currentIndicator.setBackgroundResource(R.drawable.indicate_page_unselected);
                newIndicator.setBackgroundResource(R.drawable.indicate_page_selected);
                currentIndicator = newIndicator;
            }
        });
        mPageContainer.setCurrentItem(0);
    }

    /**
     * Finishing the splash means Back from MainActivity does not return here.
     */
    public void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Both callbacks are empty, so the splash continues the same way whatever the user answers.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
