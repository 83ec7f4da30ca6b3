/*
 * Hosts two pages in a ViewPager with matching custom tabs: ExamineDataFragment at position 0 and
 * FriendFragment at position 1. A stored FRIEND_BADGE flag of 1 puts an icon on the friends tab,
 * and selecting that tab clears both the icon and the flag. FriendFragment's options menu is
 * turned on only while this fragment is visible and the friends tab is selected. The selection is
 * checked both on visibility changes and on tab selection.
 */
package com.zd.yuyi.ui.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zd.yuyi.R;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyi.ui.widget.badgeview.BadgeTextView;
import com.zd.yuyiapi.ApiKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的数据
 */
public class MainDataFragment extends Fragment {

    /**
     * Created on first use; later getInstance calls return this same object.
     */
    private static MainDataFragment instance;

    public static MainDataFragment getInstance() {
        if (instance == null) instance = new MainDataFragment();
        return instance;
    }

    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;

    private TabPagerAdapter pagerAdapter;
    private BadgeTextView tabBadge;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is attached there is no child fragment manager to ask, so nothing is
        // changed. For example, if this fragment is visible but tab 0 is selected, the friend menu
        // is turned off.
        if (getActivity() != null) {

            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof FriendFragment) {
                        if (!isVisibleToUser)
                            fragment.setHasOptionsMenu(false);
                        else {
                            if (tabLayout.getSelectedTabPosition() == 1)
                                fragment.setHasOptionsMenu(true);
                            else fragment.setHasOptionsMenu(false);
                        }
                    }
                }
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife fills mViewPager and tabLayout here, before
        // onViewCreated uses them.
        View view = inflater.inflate(R.layout.fragment_main_data, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because it creates the tabs that getTabAt(1) reads below; position 1 is
        // the friends tab.
        setupViewPager(mViewPager);

        tabBadge = (BadgeTextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab);
        int num = PreferenceStore.getInstance().getInt(ApiKeys.FRIEND_BADGE, 0);
        // Only the exact value 1 shows the icon; 0 or any other value leaves it hidden.
        if (num == 1)
            tabBadge.showBadge(BitmapFactory.decodeResource(getResources(), R.drawable.love));

        // This replaces the ViewPagerOnTabSelectedListener set in setupViewPager, so paging the
        // ViewPager on tab taps is now done here with setCurrentItem.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {//选中

                    if (getActivity() != null) {
                        List<Fragment> fragments = getChildFragmentManager().getFragments();
                        if (fragments != null && fragments.size() > 0) {
                            for (Fragment fragment : fragments) {
                                if (fragment instanceof FriendFragment) {
                                    if (!getUserVisibleHint())
                                        fragment.setHasOptionsMenu(false);
                                    else {
                                        if (tabLayout.getSelectedTabPosition() == 1)
                                            fragment.setHasOptionsMenu(true);
                                        else fragment.setHasOptionsMenu(false);
                                    }
                                }
                            }
                        }
                    }

                    // Clearing the stored flag keeps the icon from coming back the next time the
                    // view is created.
                    tabBadge.hideBadge();
                    mViewPager.setCurrentItem(1);
                    PreferenceStore.getInstance().putInt(ApiKeys.FRIEND_BADGE, 0);
                } else {
                    // Any position other than 1 shows page 0.
                    mViewPager.setCurrentItem(0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The order of addFragment calls fixes the page and tab order that the position-1 checks rely
     * on.
     */
    private void setupViewPager(ViewPager viewPager) {

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(ExamineDataFragment.getInstance(), getString(R.string.my_data));
        pagerAdapter.addFragment(FriendFragment.getInstance(), getString(R.string.friends_data));
        viewPager.setAdapter(pagerAdapter);

        // One custom tab view per page, added in page order.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(pagerAdapter.getTabView(i));
            tabLayout.addTab(tab);
        }

        // Swiping the pager moves the tab selection to match.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * getTabView reads this array, so it accepts only positions 0 and 1, and tab text comes
         * from here. The titles given to addFragment only feed getPageTitle.
         */
        private String tabTitles[] = new String[]{"", ""};

        public List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public View getTabView(int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.mian_data_tab, null);
            BadgeTextView title = (BadgeTextView) view.findViewById(R.id.tv_tab);

            title.setText(tabTitles[position]);
            return view;
        }


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instances; FragmentPagerAdapter asks for an item only when it has
            // no fragment for that position yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
