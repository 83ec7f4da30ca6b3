/*
 * Connects the online booking screen's two image buttons to the activity's onClick. bind finds
 * each view in the source and gives it a debouncing click listener that forwards the clicked view,
 * so the handler can tell the buttons apart by id.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class OnlineBookingActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.OnlineBookingActivity> implements ButterKnife.ViewBinder<T> {
  public OnlineBookingActivity$$ViewBinder() {
  }

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_gene_detection, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
       public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_coming_soon, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
       public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only listeners were installed and no view fields were set, so there is nothing to clear.
   */
  public void unbind(T target) {
  }
}
