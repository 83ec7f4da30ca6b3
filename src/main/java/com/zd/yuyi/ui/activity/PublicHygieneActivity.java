/*
 * Builds a tabbed public hygiene screen. The tab host is first set up against the fragment manager
 * and the realtabcontent container. Then one tab is added for each PublicHygieneTab value, with an
 * inflated icon-and-title indicator, a fragment class and arguments. Tab changes store the current
 * index in the static selectedTab, which onDestroy puts back to 0, so other code can read the
 * active tab while this screen lives.
 */
package com.zd.yuyi.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import butterknife.Bind;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.tab.PublicHygieneTab;
import com.zd.yuyi.ui.widget.badgeview.BadgeTextView;

public class PublicHygieneActivity extends BaseSwipeBackActivity
        implements View.OnTouchListener, TabHost.OnTabChangeListener {

    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    /**
     * Static, so it is shared by every instance and readable without a reference to the activity.
     * It holds the index last reported by onTabChanged.
     */
    public static int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup must come before any addTab call, and mTabHost is used right after super.onCreate,
        // so it must already be bound by then. Tab fragments are placed in the realtabcontent
        // view.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // setShowDividers exists only from API level 11, so older platforms keep their default
        // dividers.
        if (Build.VERSION.SDK_INT > 10) {
            mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }

        initTabs();
        initView();
    }

    private void initTabs() {
        PublicHygieneTab[] tabs = PublicHygieneTab.values();
        for (int i = 0, size = tabs.length; i < size; i++) {
            PublicHygieneTab nt = tabs[i];
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(nt.getResName()));
            View curView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_indicator, null);
            BadgeTextView textView = (BadgeTextView) curView.findViewById(R.id.tab_title);
            textView.setTextColor(getResources().getColor(R.color.title));
            Drawable drawable = getResources().getDrawable(nt.getResIcon());
            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            textView.setText(getString(nt.getResName()));
            tabSpec.setIndicator(curView);
            // FragmentTabHost supplies the real content as a fragment, so this factory only
            // returns an empty placeholder view.
            tabSpec.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(PublicHygieneActivity.this);
                }
            });

            //add fragment
            mTabHost.addTab(tabSpec, nt.getClz(), nt.getNewType());

            //set TabChangeListener
            mTabHost.setOnTabChangedListener(this);
            // Tabs are added in enum order, so tab widget child i is the indicator just added for
            // tabs[i]. onTouch returns false, which leaves normal tab selection intact.
            mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_hygiene;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.public_hygiene));
        showBackButton();
    }

    @Override
    public void onTabChanged(String tabId) {
        // getCurrentTab is the index in insertion order, which matches the PublicHygieneTab
        // ordinal.
        selectedTab = mTabHost.getCurrentTab();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared index so a later instance, or any reader after this screen is gone,
        // sees the first tab.
        selectedTab = 0;
    }
}
