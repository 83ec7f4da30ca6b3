/*
 * Wires RegisterActivity's annotated fields and click handlers to its layout. Six views are stored
 * on the target, four views get click listeners, and tv_get_verification is both stored and
 * clickable. The three views used only for clicks (btn_register, tv_protocol, root_layout) are
 * never stored, so unbind clears just the six fields and leaves the listeners in place.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class RegisterActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_password2, "field 'et_password2'");
    target.et_password2 = finder.castView(view, R.id.et_password2, "field 'et_password2'");
    view = finder.findRequiredView(source, R.id.cb_register, "field 'cb_register'");
    target.cb_register = finder.castView(view, R.id.cb_register, "field 'cb_register'");
    // The description names both the field and the handler, so a missing id reports both uses.
    view = finder.findRequiredView(source, R.id.tv_get_verification, "field 'tv_get_verification' and method 'onClickGetVerify'");
    target.tv_get_verification = finder.castView(view, R.id.tv_get_verification, "field 'tv_get_verification'");
    // DebouncingOnClickListener drops clicks that follow too closely on the previous one, so rapid
    // taps reach onClickGetVerify once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.et_verify, "field 'et_verify'");
    target.et_verify = finder.castView(view, R.id.et_verify, "field 'et_verify'");
    // Looked up only to attach the listener; the required lookup still fails if the button is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClickRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onClickProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProtocol();
      }
    });
    view = finder.findRequiredView(source, R.id.root_layout, "method 'onRootLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked root view is passed on because onRootLayoutClick needs its window token to
        // hide the keyboard.
        target.onRootLayoutClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_phone = null;
    target.et_password = null;
    target.et_password2 = null;
    target.cb_register = null;
    target.tv_get_verification = null;
    target.et_verify = null;
  }
}
