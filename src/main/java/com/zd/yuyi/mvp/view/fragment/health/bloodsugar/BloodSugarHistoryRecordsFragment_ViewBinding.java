/*
 * Binds the history fragment's refreshable list view by id and type and clears it on unbind; a
 * second unbind throws because the target is already null.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodsugar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class BloodSugarHistoryRecordsFragment_ViewBinding implements Unbinder {
  private BloodSugarHistoryRecordsFragment target;

  public BloodSugarHistoryRecordsFragment_ViewBinding(BloodSugarHistoryRecordsFragment target,
      View source) {
    this.target = target;

    // Fails at once if the layout lacks this id or its view is not a RefreshRecycleView.
    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_blood_pressure_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    BloodSugarHistoryRecordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycleView = null;
  }
}
