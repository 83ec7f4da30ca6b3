/*
 * Connects FetalHeartAnalyseActivity's eleven view fields to their layout views and wires the play
 * and share icons to onClickPlay and onClickShare. unbind nulls all eleven fields.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class FetalHeartAnalyseActivity$$ViewBinder<T extends FetalHeartAnalyseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent and castView fails on a type mismatch, so the
    // layout must hold a HeartRateChart under heart_rate_chart.
    view = finder.findRequiredView(source, R.id.heart_rate_chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.heart_rate_chart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.play_tv, "field 'mPlayText'");
    target.mPlayText = finder.castView(view, R.id.play_tv, "field 'mPlayText'");
    view = finder.findRequiredView(source, R.id.start_layout, "field 'mStartLayout'");
    target.mStartLayout = finder.castView(view, R.id.start_layout, "field 'mStartLayout'");
    view = finder.findRequiredView(source, R.id.current_value, "field 'mHeartRateCurText'");
    target.mHeartRateCurText = finder.castView(view, R.id.current_value, "field 'mHeartRateCurText'");
    view = finder.findRequiredView(source, R.id.average_value, "field 'mHeartRateAverageText'");
    target.mHeartRateAverageText = finder.castView(view, R.id.average_value, "field 'mHeartRateAverageText'");
    view = finder.findRequiredView(source, R.id.record_date, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.record_date, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.record_duration, "field 'mDurationText'");
    target.mDurationText = finder.castView(view, R.id.record_duration, "field 'mDurationText'");
    view = finder.findRequiredView(source, R.id.record_day, "field 'mDayText'");
    target.mDayText = finder.castView(view, R.id.record_day, "field 'mDayText'");
    view = finder.findRequiredView(source, R.id.capture_image_layout, "field 'mCaptureImageLayout'");
    target.mCaptureImageLayout = finder.castView(view, R.id.capture_image_layout, "field 'mCaptureImageLayout'");
    view = finder.findRequiredView(source, R.id.play, "field 'mPlayImage' and method 'onClickPlay'");
    target.mPlayImage = finder.castView(view, R.id.play, "field 'mPlayImage'");
    // Debouncing keeps a fast double tap from toggling playback twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickPlay();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mShare' and method 'onClickShare'");
    target.mShare = finder.castView(view, R.id.iv_share, "field 'mShare'");
    // Each share tap captures the chart and opens a new dialog, and debouncing keeps a double tap
    // from stacking two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickShare();
      }
    });
  }

  /**
   * The listeners stay attached and only the references are dropped. A delayed task that runs
   * after this sees null fields, which is why uploadRecord checks mChart for null.
   */
  @Override public void unbind(T target) {
    target.mChart = null;
    target.mPlayText = null;
    target.mStartLayout = null;
    target.mHeartRateCurText = null;
    target.mHeartRateAverageText = null;
    target.mDateText = null;
    target.mDurationText = null;
    target.mDayText = null;
    target.mCaptureImageLayout = null;
    target.mPlayImage = null;
    target.mShare = null;
  }
}
