/*
 * Binds BloodPressureMeasureFragment's views. The constructor finds four views in the source
 * layout, assigns them to the fragment's fields, and sends clicks on the start button, the
 * manual-input view and the buy-device view to onViewClicked. unbind clears those fields and
 * listeners, and it may run only once.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodpressure;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class BloodPressureMeasureFragment_ViewBinding implements Unbinder {
  private BloodPressureMeasureFragment target;

  private View view2131296960;

  private View view2131296345;

  private View view2131296963;

  public BloodPressureMeasureFragment_ViewBinding(final BloodPressureMeasureFragment target,
      View source) {
    this.target = target;

    View view;
    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mCurrentTime'", TextView.class);
    target.mMeasureData = Utils.findRequiredViewAsType(source, R.id.tv_measure_data, "field 'mMeasureData'", TextView.class);
    target.mMeasureState = Utils.findRequiredViewAsType(source, R.id.iv_measure_state, "field 'mMeasureState'", ImageView.class);
    // The start button is both a bound field and a click target, so it is found once, cast to
    // Button and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_start_measure, "field 'mStartMeasure' and method 'onViewClicked'");
    target.mStartMeasure = Utils.castView(view, R.id.btn_start_measure, "field 'mStartMeasure'", Button.class);
    view2131296960 = view;
    // A debouncing listener drops rapid repeat clicks, so a quick double tap is handled as one
    // click and measureStep moves only one step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_with_hand, "method 'onViewClicked'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump_to_buy_device, "method 'onViewClicked'");
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BloodPressureMeasureFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentTime = null;
    target.mMeasureData = null;
    target.mMeasureState = null;
    target.mStartMeasure = null;

    // Detaching the listeners stops the views from holding on to the fragment after unbinding.
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296963.setOnClickListener(null);
    view2131296963 = null;
  }
}
