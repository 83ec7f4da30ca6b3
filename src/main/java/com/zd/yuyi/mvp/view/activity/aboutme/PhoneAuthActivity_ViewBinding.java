/*
 * ButterKnife binding for PhoneAuthActivity. It assigns the toolbar field and routes clicks on
 * btn_to_auth to onAuthClick, and unbind undoes both.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class PhoneAuthActivity_ViewBinding implements Unbinder {
  private PhoneAuthActivity target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  private View authButton;

  public PhoneAuthActivity_ViewBinding(final PhoneAuthActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_to_auth, "method 'onAuthClick'");
    authButton = view;
    // DebouncingOnClickListener drops clicks that arrive right after one was handled, so a quick
    // double tap calls onAuthClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAuthClick();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneAuthActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    authButton.setOnClickListener(null);
    authButton = null;
  }
}
