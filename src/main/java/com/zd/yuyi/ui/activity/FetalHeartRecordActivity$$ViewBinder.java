/*
 * Wires FetalHeartRecordActivity's views on bind. It looks up nine required views by id and casts
 * each to its field's type. It also attaches click listeners that call onClickStart for the start
 * button and onClickHelp for the help icon. DebouncingOnClickListener ignores further clicks until
 * the main thread has handled the current one. unbind nulls the nine fields but leaves the
 * listeners on the views.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class FetalHeartRecordActivity$$ViewBinder<T extends FetalHeartRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.compile, "field 'compile'");
    target.compile = finder.castView(view, R.id.compile, "field 'compile'");
    view = finder.findRequiredView(source, R.id.heart_rate_chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.heart_rate_chart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.current_value, "field 'mHeartRateCurText'");
    target.mHeartRateCurText = finder.castView(view, R.id.current_value, "field 'mHeartRateCurText'");
    view = finder.findRequiredView(source, R.id.start_tv, "field 'mStartText'");
    target.mStartText = finder.castView(view, R.id.start_tv, "field 'mStartText'");
    // The start view is kept as mStartView and also receives the click listener, so a single
    // lookup serves both.
    view = finder.findRequiredView(source, R.id.start, "field 'mStartView' and method 'onClickStart'");
    target.mStartView = finder.castView(view, R.id.start, "field 'mStartView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickStart();
      }
    });
    view = finder.findRequiredView(source, R.id.record_date, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.record_date, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.record_duration, "field 'mDurationText'");
    target.mDurationText = finder.castView(view, R.id.record_duration, "field 'mDurationText'");
    // Kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.history_layout, "field 'mHistoryLayout'");
    target.mHistoryLayout = view;
    view = finder.findRequiredView(source, R.id.record_day, "field 'mDayText'");
    target.mDayText = finder.castView(view, R.id.record_day, "field 'mDayText'");
    // The help icon is only a click target and gets no field.
    view = finder.findRequiredView(source, R.id.heart_rate_help, "method 'onClickHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickHelp();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this runs, the activity's listener finds mHeartRateCurText null and skips its view
    // updates.
    target.compile = null;
    target.mChart = null;
    target.mHeartRateCurText = null;
    target.mStartText = null;
    target.mStartView = null;
    target.mDateText = null;
    target.mDurationText = null;
    target.mHistoryLayout = null;
    target.mDayText = null;
  }
}
