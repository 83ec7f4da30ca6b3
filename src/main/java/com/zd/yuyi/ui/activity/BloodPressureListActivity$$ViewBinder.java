/*
 * Binds the view with id expandableList into BloodPressureListActivity.mListView, failing if the
 * layout lacks it or the type does not match. unbind sets the field back to null.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.zd.yuyi.R;

public class BloodPressureListActivity$$ViewBinder<T extends BloodPressureListActivity> implements ButterKnife.ViewBinder<T> {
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
