/*
 * Finds the platform tabhost view in the source and casts it into the activity's FragmentTabHost
 * field. unbind nulls that field so the activity stops referencing the view.
 */
package com.zd.yuyi.ui.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;

public class PublicHygieneActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.PublicHygieneActivity> implements ButterKnife.ViewBinder<T> {
  public PublicHygieneActivity$$ViewBinder() {
  }

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field \'mTabHost\'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field \'mTabHost\'");
  }

  public void unbind(T target) {
    target.mTabHost = null;
  }
}
