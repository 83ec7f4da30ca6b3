/*
 * Hosts a three-page ViewPager driven by a bottom navigation bar, and on first creation signs the
 * stored user back in. initViews injects the user, the login presenter and the video-call manager,
 * builds the pager, then may call autoLogin. The presenter's reply comes back through dispatch
 * under request id 65332. There it refreshes the shared User, queues it for saving and starts push
 * registration. The pager and the navigation bar keep each other in step: a tapped item moves the
 * pager, and a swipe checks the matching item and recolours the status bar from the page's own
 * settings.
 */
package com.zd.yuyi.mvp.view.fragment;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.device.request.ProfileRequest;
import app.di2.MainComponentImpl;
import app.di.AppConfigHolder;

import butterknife.BindView;

import com.igexin.sdk.PushManager;
import com.zd.yuyi.R;
import com.zd.yuyi.app.AsyncUserSaver;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.mvp.view.activity.login.LoginActivity;
import com.zd.yuyi.mvp.view.activity.video.VideoCallManager;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.BaseFragment;
import com.zd.yuyi.mvp.view.common.BaseOptionsFragment;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.fragment.aboutme.AboutMeFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationFragment;
import com.zd.yuyi.mvp.view.fragment.health.HealthFragment;
import com.zd.yuyi.mvp.view.service.GetuiIntentService;
import com.zd.yuyi.mvp.view.service.GetuiPushService;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.memory.ObjectProvider;
import com.zd.yuyi.repository.net.Result;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment<BaseActivity> {

    @BindView(R.id.vp_container)
    ViewPager mContainer;
    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;

    /**
     * Built in setupViewPager; refreshConsultation and notifyConsultationChanged read page 0
     * through it, so they must not be called before initViews has run.
     */
    private MainPagerAdapter fragmentAdapter;

    VideoCallManager videoCallManager;

    /**
     * Shared user object filled by injection; dispatch calls resetWithUser on this same object
     * rather than assigning a new one.
     */
    User user;

    ProfileRequest loginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Fills user, loginPresenter and videoCallManager through the injector. It must run before anything
     * in initViews reads those fields.
     */
    private void injectDependencies() {
        MainComponentImpl.Builder builder = MainComponentImpl.builder();
        builder.activityModule(YuyiApplication.getAppComponent());
        builder.appModule(new AppConfigHolder(this));
        builder.build().injectMainFragment(this);
    }

    private void setupViewPager() {
        fragmentAdapter = new MainPagerAdapter(activity.getSupportFragmentManager());
        mContainer.setAdapter(fragmentAdapter);
        mContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // getItem returns the instance stored by instantiateItem, so this reads the page
                // actually shown. The cast holds because the adapter's list only holds
                // BaseOptionsFragment pages.
                BaseOptionsFragment fragment = (BaseOptionsFragment) fragmentAdapter.getItem(position);
                // A page whose getEmptyResId is not -1 gets that drawable as the status bar
                // background, with false. Otherwise its getExtraFlags value is passed, with true.
                // Example: selecting page 2 (AboutMeFragment) uses bg_aboutme_status_bar.
                int emptyResId = fragment.getEmptyResId();
                if (emptyResId != -1) {
                    ((BaseActivity) activity).setStatusBarBackground(emptyResId, false);
                } else {
                    ((BaseActivity) activity).setStatusBarBackground(fragment.getExtraFlags(), true);
                }

                // Keeps the bar in step when the user swipes instead of tapping. This relies on
                // the menu item order matching the page order 0, 1, 2.
                mNavigation.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Maps each menu id to a page index and switches without animation. An unknown id
                // leaves the page unchanged but still returns true, so the item is shown as
                // selected.
                switch (item.getItemId()) {
                    case R.id.navigation_consultation:
                        mContainer.setCurrentItem(0, false);
                        break;
                    case R.id.navigation_health:
                        mContainer.setCurrentItem(1, false);
                        break;
                    case R.id.navigation_aboutme:
                        mContainer.setCurrentItem(2, false);
                        break;
                }
                return true;
            }
        });
        mContainer.setCurrentItem(0, true);
        // A limit of 3 with only 3 pages keeps every page alive, so page 0's fragment stays
        // attached while another page is shown.
        mContainer.setOffscreenPageLimit(3);
    }

    /**
     * Asks the consultation page to reload. getItem(0) returns the adapter's stored instance, so
     * the call reaches the attached fragment once instantiateItem has replaced it.
     */
    public void refreshConsultation() {
        ConsulationFragment fragment = (ConsulationFragment) fragmentAdapter.getItem(0);
        if (fragment != null) {
            fragment.loadConsultationData();
        }
    }

    public void notifyConsultationChanged(long state) {
        ConsulationFragment fragment = (ConsulationFragment) fragmentAdapter.getItem(0);
        if (fragment != null) {
            fragment.loadConsultationWithTime(state);
        }
    }

    /**
     * Re-sends the mobile number and password held in the injected User; the result arrives in
     * dispatch under request id 65332.
     */
    private void autoLogin() {
        loginPresenter.login(user.getMobile(), user.getPwd());
    }

    @Override
    protected void initViews(View root) {
        injectDependencies();
        setupViewPager();
        // Auto-login runs only when all three conditions hold: the fragment was not restored from
        // saved state, the stored user has a uid, and the launching intent lacks a true "logined"
        // extra. Example: arriving with logined=true skips it, while a cold start with a saved uid
        // and no extra triggers it.
        boolean hasLogin = activity.getIntent().getBooleanExtra("logined", false);
        if (!restoredFromState && !TextUtils.isEmpty(user.getUid()) && !hasLogin) {
            autoLogin();
        }
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        videoCallManager.attachMainActivity((MainActivity) activity);
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            case 65332:
                handleResult(type, result, new ResultCallback<User>() {
                    @Override
                    public boolean onResult(Result<User> result) {
                        // The user is reset from the response before the two saves are queued, so
                        // both saves see the fresh values. The video token is queued under key
                        // 65282 and the whole user under 65280.
                        User data = result.getData();
                        user.resetWithUser(data);
                        AsyncUserSaver.enqueue(65282, user.getTelteriaVideoToken());
                        AsyncUserSaver.enqueue(65280, user);
                        // 初始化个推。
                        PushManager.getInstance().initialize(((BaseActivity) activity).getApplicationContext(), GetuiPushService.class);
                        // 注册个推服务。
                        PushManager.getInstance().registerPushIntentService(((BaseActivity) activity).getApplicationContext(), GetuiIntentService.class);
                        // Records in the shared object store that setup has run; this happens only
                        // after push setup.
                        ObjectProvider.sharedInstance().set("isTelteriaVideoInited", true);
                        return true;
                    }

                    // Both failure paths show the message and open the login screen, and each
                    // returns true.
                    @Override
                    public boolean onBusinessError(int code, String message) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        return true;
                    }

                    @Override
                    public boolean onNetworkError(Throwable error) {
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        return true;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Creates its three pages once in the constructor and hands them out by index. The count is
     * fixed at 3, matching the list and the three navigation ids.
     */
    private static class MainPagerAdapter extends FragmentPagerAdapter {

        private List<BaseOptionsFragment> fragments;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>(3);
            fragments.add(new ConsulationFragment());
            fragments.add(new HealthFragment());
            fragments.add(new AboutMeFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * After a state restore, the FragmentManager can return an already-attached fragment
         * instead of the one built in the constructor. Storing it back keeps getItem pointing at
         * the fragment actually on screen.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseOptionsFragment fragment = (BaseOptionsFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
