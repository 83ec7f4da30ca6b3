/*
 * Uses ButterKnife to bind RegisterFragment's annotated fields to views looked up in source.
 * Clicks on four views go to onViewClicked: the eye icon, the register button, the service
 * protocol text and the root. Each click passes through a DebouncingOnClickListener, so rapid
 * repeat taps are dropped. The clicked views are also kept in private fields so that unbind can
 * detach their listeners. unbind clears the target's fields and those listeners and may be called
 * only once.
 */
package com.zd.yuyi.mvp.view.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View btnRegisterView;

  private View rootView;

  private View ivPwdHindView;

  private View tvServiceProtoView;

  /**
   * Every lookup here uses a required-view helper, so a missing id or a wrong view type stops
   * binding with an exception naming the field.
   */
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The eye icon is both a bound field and a click source; the same View is cast for the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_pwd_hind, "field 'ivPwdHind' and method 'onViewClicked'");
    target.ivPwdHind = Utils.castView(view, R.id.iv_pwd_hind, "field 'ivPwdHind'", ImageView.class);
    ivPwdHindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
    target.etRefereePhone = Utils.findRequiredViewAsType(source, R.id.et_referee_phone, "field 'etRefereePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The protocol text and the root have no field in the fragment, so only the local reference is
    // kept, for removing the listener later.
    view = Utils.findRequiredView(source, R.id.tv_service_proto, "method 'onViewClicked'");
    tvServiceProtoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Nulling target right after this check makes a second unbind fail instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.ivPwdHind = null;
    target.etPwdConfirm = null;
    target.etRefereePhone = null;
    target.btnRegister = null;

    // Detaching each listener breaks the link from the views back to the fragment held by the
    // anonymous classes.
    ivPwdHindView.setOnClickListener(null);
    ivPwdHindView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvServiceProtoView.setOnClickListener(null);
    tvServiceProtoView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
