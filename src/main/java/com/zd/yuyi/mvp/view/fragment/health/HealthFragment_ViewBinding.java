/*
 * Finds the list view and the my-device view in the given root, stores the list in the fragment,
 * and sends debounced clicks on the device view to onViewClicked; unbind clears these references
 * once.
 */
package com.zd.yuyi.mvp.view.fragment.health;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class HealthFragment_ViewBinding implements Unbinder {
  private HealthFragment target;

  private View myDeviceView;

  public HealthFragment_ViewBinding(final HealthFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_my_health_data_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_device, "method 'onViewClicked'");
    myDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HealthFragment target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycleView = null;

    myDeviceView.setOnClickListener(null);
    myDeviceView = null;
  }
}
