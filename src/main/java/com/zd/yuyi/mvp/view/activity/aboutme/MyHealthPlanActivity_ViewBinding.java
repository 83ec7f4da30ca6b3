/*
 * ButterKnife binding for MyHealthPlanActivity. It looks up the toolbar and the refresh list in
 * the inflated view, assigns them to the activity's fields, and clears them again on unbind.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class MyHealthPlanActivity_ViewBinding implements Unbinder {
  private MyHealthPlanActivity target;

  public MyHealthPlanActivity_ViewBinding(MyHealthPlanActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_my_health_plan_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    MyHealthPlanActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRefreshRecycleView = null;
  }
}
