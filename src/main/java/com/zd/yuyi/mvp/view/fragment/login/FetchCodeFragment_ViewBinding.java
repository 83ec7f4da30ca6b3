/*
 * Binds FetchCodeFragment's three input fields and its refetch button to the inflated layout, and
 * sends clicks on the refetch button, the register button and the root view to onViewClicked. The
 * clicked views are kept so that unbind can remove their listeners and clear the fragment's
 * fields.
 */
package com.zd.yuyi.mvp.view.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class FetchCodeFragment_ViewBinding implements Unbinder {
  private FetchCodeFragment target;

  /**
   * Kept only so unbind can detach click listeners from these views.
   */
  private View entryRegisterView;

  private View refetchCodeView;

  private View rootView;

  public FetchCodeFragment_ViewBinding(final FetchCodeFragment target, View source) {
    this.target = target;

    target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'code'", EditText.class);
    target.invit_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'invit_code'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_refetch_code, "field 'refetchCode' and method 'onViewClicked'");
    target.refetchCode = Utils.castView(view, R.id.btn_refetch_code, "field 'refetchCode'", TextView.class);
    refetchCodeView = view;
    // A debouncing listener filters out rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_entry_register, "method 'onViewClicked'");
    entryRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root view gets the same handler, where it is used to hide the keyboard.
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FetchCodeFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    target.invit_code = null;
    target.refetchCode = null;

    // Removing the listeners drops their references to the fragment.
    refetchCodeView.setOnClickListener(null);
    refetchCodeView = null;
    entryRegisterView.setOnClickListener(null);
    entryRegisterView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
