/*
 * Finds the viewpager and sliding_tabs views in the source and casts them into the fragment's
 * mViewPager and tabLayout fields. Binding fails if either view is absent. Unbind nulls both
 * fields so the fragment holds no stale views.
 */
package com.zd.yuyi.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zd.yuyi.R;

public class MainDataFragment$$ViewBinder<T extends MainDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.tabLayout = null;
  }
}
