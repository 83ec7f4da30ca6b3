/*
 * Connects the history fragment's refresh list field to its layout view and clears it on unbind;
 * each binder serves a single target.
 */
package com.zd.yuyi.mvp.view.fragment.health.sports;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class SportsRecordHistoryFragment_ViewBinding implements Unbinder {
  private SportsRecordHistoryFragment target;

  public SportsRecordHistoryFragment_ViewBinding(SportsRecordHistoryFragment target,
      View source) {
    this.target = target;

    // Throws if rcl_sports_container is missing or is not a RefreshRecycleView, so binding never
    // leaves the field null.
    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_sports_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    SportsRecordHistoryFragment target = this.target;
    // Unbinding twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycleView = null;
  }
}
