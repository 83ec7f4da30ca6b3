/*
 * Binds RevisePwdActivity's views once its layout exists. It finds and casts the two password
 * fields, and it attaches click listeners that call clickReset for the reset button and
 * onRootLayoutClick for the root layout. findRequiredView fails with the quoted description when
 * an id is absent from the layout. unbind clears only the two field references, and the click
 * listeners stay on their views.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class RevisePwdActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.RevisePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_password2, "field 'et_password2'");
    target.et_password2 = finder.castView(view, R.id.et_password2, "field 'et_password2'");
    view = finder.findRequiredView(source, R.id.bt_reset, "method 'clickReset'");
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled, so a double tap sends only one reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.clickReset();
      }
    });
    view = finder.findRequiredView(source, R.id.root_layout, "method 'onRootLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // The tapped view is passed on so the handler can take its window token.
        target.onRootLayoutClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_password = null;
    target.et_password2 = null;
  }
}
