/*
 * Wires four text views of the product center layout, tv_bp, tv_bs, tv_fetal_heart and
 * tv_electrocardio, to the activity's onClick. Each view gets its own debouncing listener that
 * passes the clicked view on.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class ProductCenterActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.ProductCenterActivity> implements ButterKnife.ViewBinder<T> {
  public ProductCenterActivity$$ViewBinder() {
  }

  /**
   * findRequiredView fails when an id is absent from the source, so all four views must exist in
   * the layout. The debouncing listeners suppress rapid repeated clicks before they reach onClick.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bp, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
       public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bs, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
       public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fetal_heart, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
       public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_electrocardio, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
       public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only click listeners were set here and no fields were assigned, so unbind has nothing to
   * clear.
   */
  public void unbind(T target) {
  }
}
