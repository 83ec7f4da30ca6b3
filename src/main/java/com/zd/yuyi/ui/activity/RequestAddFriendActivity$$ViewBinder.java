/*
 * Attaches RequestAddFriendActivity's name field and sends clicks on both the agree and the
 * disagree button to the one onClick(View) handler, which tells them apart by the clicked view's
 * id.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class RequestAddFriendActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.RequestAddFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // Each button is required, so the lookup fails if the layout lacks it.
    view = finder.findRequiredView(source, R.id.bt_agree, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_disagree, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The buttons are not stored, so only tv_name is cleared.
    target.tv_name = null;
  }
}
