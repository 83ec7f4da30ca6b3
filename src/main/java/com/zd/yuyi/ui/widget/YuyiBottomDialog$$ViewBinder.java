/*
 * Wires the dialog's three clickable views to its onClick method when ButterKnife.bind runs in
 * onCreateView. Each view is looked up by id and must exist, or the lookup throws. Clicks pass
 * through a DebouncingOnClickListener, which drops rapid repeats before it forwards the clicked
 * view to target.onClick.
 */
package com.zd.yuyi.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class YuyiBottomDialog$$ViewBinder<T extends com.zd.yuyi.ui.widget.YuyiBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_scan_code, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_nearby, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_cancel, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * No fields are bound on the target, so there is nothing to release.
   */
  @Override public void unbind(T target) {
  }
}
