/*
 * Binds MyDoctorFragment's recycler view field to the layout view with id container, throwing if
 * it is missing, and clears the field again on unbind.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class MyDoctorFragment_ViewBinding implements Unbinder {
  private MyDoctorFragment target;

  public MyDoctorFragment_ViewBinding(MyDoctorFragment target, View source) {
    this.target = target;

    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    MyDoctorFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycleView = null;
  }
}
