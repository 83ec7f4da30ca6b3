/*
 * Finds the expandableList view in the source and casts it into the activity's mListView field.
 * unbind nulls the field again.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.zd.yuyi.R;

public class QuickeningListActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.QuickeningListActivity> implements ButterKnife.ViewBinder<T> {
  public QuickeningListActivity$$ViewBinder() {
  }

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandableList, "field \'mListView\'");
    target.mListView = finder.castView(view, R.id.expandableList, "field \'mListView\'");
  }

  public void unbind(T target) {
    target.mListView = null;
  }
}
