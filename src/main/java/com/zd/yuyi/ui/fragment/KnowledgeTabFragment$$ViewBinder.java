/*
 * Finds the banner and the framework tabhost views in the source and casts them into the
 * fragment's mBanner and mTabHost fields. Binding fails if either view is absent. Unbind nulls
 * both fields so the fragment holds no views.
 */
package com.zd.yuyi.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zd.yuyi.R;

public class KnowledgeTabFragment$$ViewBinder<T extends KnowledgeTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
  }

  @Override public void unbind(T target) {
    target.mBanner = null;
    target.mTabHost = null;
  }
}
