/*
 * Binds StepMainActivity's view fields to views found by id in source. The Utils.findRequired*
 * calls throw if a view is missing or has the wrong type. The three clickable views forward clicks
 * to target.onClick through DebouncingOnClickListener, which ignores rapid repeat clicks. Those
 * views are kept in fields so that unbind can detach their listeners and null every bound field.
 */
package com.zd.yuyi.mvp.view.activity.health.step;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.StepProgressBar;

public class StepMainActivity_ViewBinding implements Unbinder {
  private StepMainActivity target;

  private View setNewTargetView;

  private View pathView;

  private View stepRecordView;

  public StepMainActivity_ViewBinding(final StepMainActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view before it is stored in its own field.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'mTvToday'", TextView.class);
    target.mTvTodayStep = Utils.findRequiredViewAsType(source, R.id.tv_today_step, "field 'mTvTodayStep'", TextView.class);
    target.mTvYestodayStep = Utils.findRequiredViewAsType(source, R.id.tv_yestoday_step, "field 'mTvYestodayStep'", TextView.class);
    target.mTvTargetStep = Utils.findRequiredViewAsType(source, R.id.tv_target_step, "field 'mTvTargetStep'", TextView.class);
    target.mTvTTargetLeft = Utils.findRequiredViewAsType(source, R.id.tv_target_left, "field 'mTvTTargetLeft'", TextView.class);
    target.mTvTodayKm = Utils.findRequiredViewAsType(source, R.id.tv_today_km, "field 'mTvTodayKm'", TextView.class);
    target.mTvSaveGasoline = Utils.findRequiredViewAsType(source, R.id.tv_save_gasoline, "field 'mTvSaveGasoline'", TextView.class);
    target.mTvUseCa = Utils.findRequiredViewAsType(source, R.id.tv_use_ca, "field 'mTvUseCa'", TextView.class);
    target.mTvBurnsFat = Utils.findRequiredViewAsType(source, R.id.tv_burns_fat, "field 'mTvBurnsFat'", TextView.class);
    target.mRpb = Utils.findRequiredViewAsType(source, R.id.step_progress, "field 'mRpb'", StepProgressBar.class);
    // The description string appears in the exception message if the view is not found.
    view = Utils.findRequiredView(source, R.id.tv_set_new_target, "method 'onClick'");
    setNewTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_path, "method 'onClick'");
    pathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_step_record, "method 'onClick'");
    stepRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    StepMainActivity target = this.target;
    // Clearing target first means a second unbind call fails here instead of acting on a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvToday = null;
    target.mTvTodayStep = null;
    target.mTvYestodayStep = null;
    target.mTvTargetStep = null;
    target.mTvTTargetLeft = null;
    target.mTvTodayKm = null;
    target.mTvSaveGasoline = null;
    target.mTvUseCa = null;
    target.mTvBurnsFat = null;
    target.mRpb = null;

    // Removing the listeners drops the anonymous listeners' references to target, so the views no
    // longer keep the activity reachable.
    setNewTargetView.setOnClickListener(null);
    setNewTargetView = null;
    pathView.setOnClickListener(null);
    pathView = null;
    stepRecordView.setOnClickListener(null);
    stepRecordView = null;
  }
}
