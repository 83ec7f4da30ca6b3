/*
 * Generated binder that finds the weight input and the mode toggle text view and casts them into
 * the activity's fields. It also wires debounced click listeners from three views to the
 * activity's handlers: the toggle to oModeClick, the complete button to onClick and the root
 * layout to onRootLayoutClick.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class WeightRecordActivity$$ViewBinder<T extends WeightRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_weight, "field 'et_weight'");
    target.et_weight = finder.castView(view, R.id.et_weight, "field 'et_weight'");
    view = finder.findRequiredView(source, R.id.compile, "field 'compile' and method 'oModeClick'");
    target.compile = finder.castView(view, R.id.compile, "field 'compile'");
    // Debouncing ignores repeated clicks fired in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oModeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.root_layout, "method 'onRootLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootLayoutClick(p0);
      }
    });
  }

  /**
   * Unbind only nulls the two fields; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.et_weight = null;
    target.compile = null;
  }
}
