/*
 * Binds SearchPersonActivity's phone field and sends clicks on the confirm button to its
 * no-argument onClick, with repeat taps ignored while a click is still being handled; unbind
 * clears only the field.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class SearchPersonActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.SearchPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.bt_ensure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_phone = null;
  }
}
