/*
 * Binds the view with the id rcl_diet_main into DietRecordMainFragment's recycler field when
 * built; unbind clears that field and drops the target.
 */
package com.zd.yuyi.mvp.view.fragment.health.diet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class DietRecordMainFragment_ViewBinding implements Unbinder {
  private DietRecordMainFragment target;

  public DietRecordMainFragment_ViewBinding(DietRecordMainFragment target, View source) {
    this.target = target;

    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_diet_main, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    DietRecordMainFragment target = this.target;
    // Clearing target means that calling unbind again throws instead of nulling the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycleView = null;
  }
}
