/*
 * Binds the refresh recycler view with the id rcl_diet_container into the fragment's field when
 * the binding is built, and clears the field again on unbind.
 */
package com.zd.yuyi.mvp.view.fragment.health.diet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class DietRecordHistoryFragment_ViewBinding implements Unbinder {
  private DietRecordHistoryFragment target;

  public DietRecordHistoryFragment_ViewBinding(DietRecordHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has a different type, so the field is
    // never left null after construction.
    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_diet_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    DietRecordHistoryFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycleView = null;
  }
}
