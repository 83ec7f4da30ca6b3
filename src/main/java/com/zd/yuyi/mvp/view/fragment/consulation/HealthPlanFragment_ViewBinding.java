/*
 * A Butter Knife binding that finds the list container and the buy button in the fragment's root
 * view and assigns them to the fragment. It also routes debounced button clicks to onViewClicked.
 * unbind nulls the target first, so a second call throws IllegalStateException, and then clears
 * the fields and the click listener.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class HealthPlanFragment_ViewBinding implements Unbinder {
  private HealthPlanFragment target;

  private View healthPlanBtnView;

  public HealthPlanFragment_ViewBinding(final HealthPlanFragment target, View source) {
    this.target = target;

    View view;
    target.mHealthPlanContainer = Utils.findRequiredViewAsType(source, R.id.rcl_health_plan_container, "field 'mHealthPlanContainer'", RefreshRecycleView.class);
    // The button is looked up and cast in two steps because the raw view is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_health_plan, "field 'mHealthPlanBtn' and method 'onViewClicked'");
    target.mHealthPlanBtn = Utils.castView(view, R.id.btn_health_plan, "field 'mHealthPlanBtn'", Button.class);
    // Kept so unbind can detach the listener, which holds a reference to the fragment.
    healthPlanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HealthPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHealthPlanContainer = null;
    target.mHealthPlanBtn = null;

    healthPlanBtnView.setOnClickListener(null);
    healthPlanBtnView = null;
  }
}
