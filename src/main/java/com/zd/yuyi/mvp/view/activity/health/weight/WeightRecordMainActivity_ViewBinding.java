/*
 * Links WeightRecordMainActivity's toolbar and ten text views to the inflated layout, and sends
 * clicks on four views to its onClick: the three setting buttons and the history icon. unbind
 * reverses both. The four clickable views are kept in fields so unbind can remove their listeners
 * afterwards.
 */
package com.zd.yuyi.mvp.view.activity.health.weight;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class WeightRecordMainActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which is what marks this binding as already cleared.
   */
  private WeightRecordMainActivity target;

  private View viewSetStartWeight;

  private View viewSetWeight;

  private View viewSetNewTarget;

  private View viewWeightRecord;

  public WeightRecordMainActivity_ViewBinding(final WeightRecordMainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view lookup; each result is then saved into its own field.
    View view;
    // Each lookup throws an error naming the field when the id is missing or the view has another
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvWeightStatus = Utils.findRequiredViewAsType(source, R.id.tv_weight_status, "field 'mTvWeightStatus'", TextView.class);
    target.mTvIncrement = Utils.findRequiredViewAsType(source, R.id.tv_weight_increment, "field 'mTvIncrement'", TextView.class);
    target.mTvNewWeight = Utils.findRequiredViewAsType(source, R.id.tv_new_weight, "field 'mTvNewWeight'", TextView.class);
    target.mTvKeepDay = Utils.findRequiredViewAsType(source, R.id.tv_keep_day, "field 'mTvKeepDay'", TextView.class);
    target.mTvKeepTime = Utils.findRequiredViewAsType(source, R.id.tv_keep_time, "field 'mTvKeepTime'", TextView.class);
    target.mTvTargetWeight = Utils.findRequiredViewAsType(source, R.id.tv_target_weight, "field 'mTvTargetWeight'", TextView.class);
    target.mTvRemainderDay = Utils.findRequiredViewAsType(source, R.id.tv_remainder_day, "field 'mTvRemainderDay'", TextView.class);
    target.mTvRemainderTime = Utils.findRequiredViewAsType(source, R.id.tv_remainder_time, "field 'mTvRemainderTime'", TextView.class);
    target.mTvStartWeight = Utils.findRequiredViewAsType(source, R.id.tv_start_weight, "field 'mTvStartWeight'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    // findRequiredView is enough here because only the click is needed. The message names onClick
    // as the reason the view must exist.
    view = Utils.findRequiredView(source, R.id.tv_set_start_weight, "method 'onClick'");
    viewSetStartWeight = view;
    // The debouncing listener ignores clicks that come before it re-enables itself on the main
    // thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so that onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_weight, "method 'onClick'");
    viewSetWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_new_target, "method 'onClick'");
    viewSetNewTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The history icon uses the same onClick as the setting buttons; onClick tells them apart only
    // by view id.
    view = Utils.findRequiredView(source, R.id.iv_weight_record, "method 'onClick'");
    viewWeightRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeightRecordMainActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields drops the activity's references to the layout's views.
    target.mToolbar = null;
    target.mTvWeightStatus = null;
    target.mTvIncrement = null;
    target.mTvNewWeight = null;
    target.mTvKeepDay = null;
    target.mTvKeepTime = null;
    target.mTvTargetWeight = null;
    target.mTvRemainderDay = null;
    target.mTvRemainderTime = null;
    target.mTvStartWeight = null;
    target.mTvStartTime = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that capture the activity.
    viewSetStartWeight.setOnClickListener(null);
    viewSetStartWeight = null;
    viewSetWeight.setOnClickListener(null);
    viewSetWeight = null;
    viewSetNewTarget.setOnClickListener(null);
    viewSetNewTarget = null;
    viewWeightRecord.setOnClickListener(null);
    viewWeightRecord = null;
  }
}
