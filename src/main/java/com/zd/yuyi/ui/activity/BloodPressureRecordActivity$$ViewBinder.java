/*
 * Binds the three entry fields of BloodPressureRecordActivity. It connects the bt_complete view to
 * onClick and the root_layout view to onRootLayoutClick, and fails if any of these views is
 * missing. Both clicks go through DebouncingOnClickListener, so a repeated tap delivered before
 * the first one is handled is dropped. unbind clears the three field references but leaves the
 * click listeners on the views.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class BloodPressureRecordActivity$$ViewBinder<T extends BloodPressureRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_hbp, "field 'et_hbp'");
    target.et_hbp = finder.castView(view, R.id.et_hbp, "field 'et_hbp'");
    view = finder.findRequiredView(source, R.id.et_lbp, "field 'et_lbp'");
    target.et_lbp = finder.castView(view, R.id.et_lbp, "field 'et_lbp'");
    view = finder.findRequiredView(source, R.id.et_pulse, "field 'et_pulse'");
    target.et_pulse = finder.castView(view, R.id.et_pulse, "field 'et_pulse'");
    view = finder.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
    // The debounce keeps a double tap from saving and uploading the same reading twice.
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
   * Only the fields are reset; the views keep their listeners.
   */
  @Override
  public void unbind(T target) {
    target.et_hbp = null;
    target.et_lbp = null;
    target.et_pulse = null;
  }
}
