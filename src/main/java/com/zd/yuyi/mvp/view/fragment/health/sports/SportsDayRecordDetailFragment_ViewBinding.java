/*
 * Connects the day-detail fragment's list field to its layout view and clears it again on unbind;
 * one binder covers one target.
 */
package com.zd.yuyi.mvp.view.fragment.health.sports;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class SportsDayRecordDetailFragment_ViewBinding implements Unbinder {
  private SportsDayRecordDetailFragment target;

  public SportsDayRecordDetailFragment_ViewBinding(SportsDayRecordDetailFragment target,
      View source) {
    this.target = target;

    // Throws if the layout has no rv_record of type RecyclerView, so the field is never left null
    // after binding.
    target.mRvDayRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvDayRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SportsDayRecordDetailFragment target = this.target;
    // A second unbind call throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDayRecord = null;
  }
}
