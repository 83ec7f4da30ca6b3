/*
 * Connects WeightRecordHistoryFragment's refreshable list field to its view in the inflated
 * layout, and clears that field again on unbind.
 */
package com.zd.yuyi.mvp.view.fragment.health.weight;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class WeightRecordHistoryFragment_ViewBinding implements Unbinder {
  private WeightRecordHistoryFragment target;

  public WeightRecordHistoryFragment_ViewBinding(WeightRecordHistoryFragment target,
      View source) {
    this.target = target;

    // Fails at once if the layout has no view with this id or if it is not a RefreshRecycleView.
    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_weight_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    WeightRecordHistoryFragment target = this.target;
    // unbind may run only once; a second call throws, because target was cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycleView = null;
  }
}
