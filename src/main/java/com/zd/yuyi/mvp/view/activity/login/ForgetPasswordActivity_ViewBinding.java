/*
 * Connects ForgetPasswordActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view and assigns it to its field. It also routes clicks
 * on the eye icon, the code button, the confirm button and the root layout into onViewClicked. It
 * keeps its own reference to each clickable view so that unbind can detach their listeners and
 * clear the fields again.
 */
package com.zd.yuyi.mvp.view.activity.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View pwdHindView;

  private View refetchCodeView;

  private View confirmView;

  private View rootView;

  /**
   * Each required view lookup throws if the id is missing from the layout, so the layout must
   * contain every id used here.
   */
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPwd'", EditText.class);
    // The eye icon is both a field and a click target, so it is looked up once, cast to ImageView
    // for the field, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_pwd_hind, "field 'mPwdHind' and method 'onViewClicked'");
    target.mPwdHind = Utils.castView(view, R.id.iv_pwd_hind, "field 'mPwdHind'", ImageView.class);
    pwdHindView = view;
    // ButterKnife's debouncing listener drops further clicks on bound views until a re-enable
    // posted to the main thread has run, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'mPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_refetch_code, "method 'onViewClicked'");
    refetchCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_modified, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws, because target was already set to null. Otherwise it nulls every field
   * and removes every listener, so the views no longer point at the activity.
   */
  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPhone = null;
    target.mCode = null;
    target.mPwd = null;
    target.mPwdHind = null;
    target.mPwdConfirm = null;

    pwdHindView.setOnClickListener(null);
    pwdHindView = null;
    refetchCodeView.setOnClickListener(null);
    refetchCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
