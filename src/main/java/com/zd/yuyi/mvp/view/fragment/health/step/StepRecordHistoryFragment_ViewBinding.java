/*
 * Finds the step-history list view by id for StepRecordHistoryFragment and fails fast if it is
 * missing; unbind clears the field and throws if called again.
 */
package com.zd.yuyi.mvp.view.fragment.health.step;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class StepRecordHistoryFragment_ViewBinding implements Unbinder {
  private StepRecordHistoryFragment target;

  public StepRecordHistoryFragment_ViewBinding(StepRecordHistoryFragment target, View source) {
    this.target = target;

    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_blood_pressure_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    StepRecordHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycleView = null;
  }
}
