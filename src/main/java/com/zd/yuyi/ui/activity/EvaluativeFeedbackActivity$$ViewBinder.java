/*
 * Connects EvaluativeFeedbackActivity's five view fields to their layout views. It routes clicks
 * on the submit button to onClick and clicks on the counter text to onClickClear, and unbind nulls
 * the same five fields again.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class EvaluativeFeedbackActivity$$ViewBinder<T extends EvaluativeFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails at bind time if the id is missing from the layout, and castView fails if
    // the view is not of the field's type, so a layout change shows up at once rather than as a
    // null field later.
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    // The debouncing listener drops quick repeat taps, so a fast double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_feedback, "field 'rb_feedback'");
    target.rb_feedback = finder.castView(view, R.id.rb_feedback, "field 'rb_feedback'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'mTvClear' and method 'onClickClear'");
    target.mTvClear = finder.castView(view, R.id.tv_clear, "field 'mTvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickClear();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.et_email = null;
    target.et_content = null;
    target.bt_submit = null;
    target.rb_feedback = null;
    target.mTvClear = null;
  }
}
