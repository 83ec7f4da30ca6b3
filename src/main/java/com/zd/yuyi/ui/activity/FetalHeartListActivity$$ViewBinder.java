/*
 * Binds the list view with id expandableList to the activity's mListView field, and fails if that
 * view is missing. It clears the field again on unbind.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zd.yuyi.R;

public class FetalHeartListActivity$$ViewBinder<T extends FetalHeartListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandableList, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.expandableList, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
