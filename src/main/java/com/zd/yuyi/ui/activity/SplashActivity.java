/*
 * Routes the launch screen to a destination. A stored user with a non-zero id who last logged in
 * at most 20 days ago goes to the main screen after 0.5 seconds, and anyone else goes to the home
 * screen after 1 second. The file also holds a guide pager of three images. Its button appears
 * only on the last page, records version under "first-version", and then runs the same routing.
 */
package com.zd.yuyi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyi.ui.ActivityNavigator;
import com.zd.yuyi.ui.activity.base.BaseActivity;
import com.zd.yuyi.ui.widget.viewpagerindicator.CirclePageIndicator;
import com.zd.yuyiapi.ApiConstants;
import com.zd.yuyiapi.bean.User;

public class SplashActivity extends BaseActivity {
    private ViewPager viewPager;
    private SplashPagerAdapter pagerAdapter;
    private CirclePageIndicator pageIndicator;
    private TextView homeButton;
    private Animation fadeInAnimation;
    /**
     * The array length sets the pager's page count and the index of the last page.
     */
    private int[] splashImages = {R.drawable.splash4, R.drawable.splash5, R.drawable.splash6};
    private final PreferenceStore preferences = PreferenceStore.getInstance();
    private String version;

    @Bind(R.id.guideImage)
    ImageView guideImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window background is replaced before the base activity's onCreate runs.
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.welcome_bg));
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    protected void init() {
        navigateNext();
    }

    /**
     * 已登录且距记录时间不超过20天，则0.5秒后进入主页，否则1秒后跳转首页
     */
    private void navigateNext() {
        User user = new UserManager(this).getUser();
        // The stored time is compared in seconds. A missing key defaults to 0, which makes the gap
        // far larger than the limit.
        long last = preferences.getLong(ApiConstants.KEY_LAST_LOGIN_TIME, 0);
        long cur = System.currentTimeMillis() / 1000 - last;
        if (user == null || user.getId() == 0) {
            openHomeAfterDelay();
        } else {
            // The limit is 1728000 = 20 × 86400 seconds. For example, a login 10 days ago gives
            // 864000, which is not over the limit, so the main screen opens. A gap of exactly 20
            // days still opens it.
            if (cur > 1728000) {
                openHomeAfterDelay();
            } else {
                // The Handler is bound to the calling thread's looper, which is the UI thread when
                // called from onCreate.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ActivityNavigator.startMain(SplashActivity.this);
                    }
                }, 500);
            }

        }
    }

    private void openHomeAfterDelay() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ActivityNavigator.startHome(SplashActivity.this);
            }
        }, 1000);
    }

    protected void initViews() {
        // The animation is loaded once and reused on each visit to the last page.
        final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);

        homeButton = (TextView) findViewById(R.id.btnHome);
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The version is stored before navigating, and navigateNext still applies its
                // delay.
                PreferenceStore.getInstance().putString("first-version", version);
                navigateNext();
            }
        });

        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pageIndicator.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setVisibility(View.VISIBLE);
        pagerAdapter = new SplashPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images the button shows only at position 2. Leaving that page hides
                // it again.
                if (position == splashImages.length - 1) {
                    homeButton.setVisibility(View.VISIBLE);
                    homeButton.startAnimation(fadeIn);
                } else {
                    homeButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each page is a new centre-cropped ImageView. That same view is returned as the page key,
     * which is why isViewFromObject compares by identity and destroyItem removes the key as a
     * View.
     */
    public class SplashPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return splashImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(SplashActivity.this);
            ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
            imageView.setScaleType(scaleType);
            imageView.setImageResource(splashImages[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
