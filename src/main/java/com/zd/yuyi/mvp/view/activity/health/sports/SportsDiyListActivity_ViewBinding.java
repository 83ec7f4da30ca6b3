/*
 * Connects a SportsDiyListActivity to its inflated layout. The constructor looks up the toolbar
 * and the recycler view by id and stores them in the activity's fields, then wires the add button
 * to onClickAdd through a debouncing listener that drops rapid repeat taps. unbind reverses this
 * exactly once, clearing the fields and detaching the listener.
 */
package com.zd.yuyi.mvp.view.activity.health.sports;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class SportsDiyListActivity_ViewBinding implements Unbinder {
  private SportsDiyListActivity target;

  /**
   * Kept only so unbind can remove the click listener from the add button.
   */
  private View viewBtnAdd;

  public SportsDiyListActivity_ViewBinding(final SportsDiyListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_diy_sports_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClickAdd'");
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    SportsDiyListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRefreshRecycleView = null;

    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
