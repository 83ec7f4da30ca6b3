/*
 * A Butter Knife binding that only wires the done button's debounced click to onViewClick. No
 * fragment field is assigned, because the fragment declares none.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class WaitForReplyFragment_ViewBinding implements Unbinder {
  private WaitForReplyFragment target;

  private View consulationDoneView;

  public WaitForReplyFragment_ViewBinding(final WaitForReplyFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up without a cast, since it is used only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_consulation_done, "method 'onViewClick'");
    consulationDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    WaitForReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws before any view is touched.
    this.target = null;

    // Detaching the listener drops its reference to the fragment.
    consulationDoneView.setOnClickListener(null);
    consulationDoneView = null;
  }
}
