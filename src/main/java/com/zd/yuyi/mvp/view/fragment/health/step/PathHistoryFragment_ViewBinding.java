/*
 * Finds the refreshable list view by id for PathHistoryFragment and fails fast if it is missing;
 * unbind clears the field and refuses to run twice.
 */
package com.zd.yuyi.mvp.view.fragment.health.step;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class PathHistoryFragment_ViewBinding implements Unbinder {
  private PathHistoryFragment target;

  public PathHistoryFragment_ViewBinding(PathHistoryFragment target, View source) {
    this.target = target;

    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_path_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    PathHistoryFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycleView = null;
  }
}
