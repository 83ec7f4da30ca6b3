/*
 * Connects the fragment's three clickable views to its single onViewClicked handler and detaches
 * them again on unbind. The constructor looks up each view in the inflated root, keeps a reference
 * to it and installs a debouncing listener that forwards the clicked view, so the handler can
 * switch on its id.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodsugar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class BloodSugarBindFragment_ViewBinding implements Unbinder {
  private BloodSugarBindFragment target;

  private View inputWithHandView;

  private View jumpToBuyView;

  private View bindDevView;

  public BloodSugarBindFragment_ViewBinding(final BloodSugarBindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so a renamed or removed view
    // fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.tv_input_with_hand, "method 'onViewClicked'");
    inputWithHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_to_buy, "method 'onViewClicked'");
    jumpToBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_dev, "method 'onViewClicked'");
    bindDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    inputWithHandView.setOnClickListener(null);
    inputWithHandView = null;
    jumpToBuyView.setOnClickListener(null);
    jumpToBuyView = null;
    bindDevView.setOnClickListener(null);
    bindDevView = null;
  }
}
