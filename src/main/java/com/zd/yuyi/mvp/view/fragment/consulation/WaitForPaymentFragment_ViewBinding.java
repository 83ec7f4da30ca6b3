/*
 * A Butter Knife binding for WaitForPaymentFragment. It finds each required view in the root view
 * and assigns it to the matching fragment field. It gives the three payment rows and the confirm
 * button debounced listeners that pass the clicked view to onViewClicked(View), which tells them
 * apart by id. unbind nulls the target first, so a second call throws IllegalStateException, and
 * then clears every field and listener.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;

public class WaitForPaymentFragment_ViewBinding implements Unbinder {
  private WaitForPaymentFragment target;

  /**
   * These four views are kept only so unbind can detach their listeners.
   */
  private View alipayView;
  private View wxView;
  private View unionView;
  private View confirmPayView;

  public WaitForPaymentFragment_ViewBinding(final WaitForPaymentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, using the quoted text in the message.
    target.mDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_doctor_avatar, "field 'mDoctorAvatar'", ImageView.class);
    target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mDoctorName'", TextView.class);
    target.mDoctorDescr = Utils.findRequiredViewAsType(source, R.id.tv_doctor_descr, "field 'mDoctorDescr'", TextView.class);
    target.mConsulationType = Utils.findRequiredViewAsType(source, R.id.tv_consulation_type, "field 'mConsulationType'", VectorCompatTextView.class);
    target.mConsulationTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_consulation_total_cost, "field 'mConsulationTotalCost'", TextView.class);
    target.mStub1 = Utils.findRequiredViewAsType(source, R.id.stub1, "field 'mStub1'", FrameLayout.class);
    // Clickable views are found and cast in two steps because the raw view is also stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_payment_type_alipay, "field 'mPaymentTypeAlipay' and method 'onViewClicked'");
    target.mPaymentTypeAlipay = Utils.castView(view, R.id.iv_payment_type_alipay, "field 'mPaymentTypeAlipay'", VectorCompatTextView.class);
    alipayView = view;
    // Butter Knife's debouncing listener drops a click that comes before the previous one has been
    // re-enabled, which stops a double tap from sending two charge requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so the fragment's single handler can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_payment_type_wx, "field 'mPaymentTypeWx' and method 'onViewClicked'");
    target.mPaymentTypeWx = Utils.castView(view, R.id.iv_payment_type_wx, "field 'mPaymentTypeWx'", VectorCompatTextView.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_payment_type_union, "field 'mPaymentTypeUnion' and method 'onViewClicked'");
    target.mPaymentTypeUnion = Utils.castView(view, R.id.iv_payment_type_union, "field 'mPaymentTypeUnion'", VectorCompatTextView.class);
    unionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Confirm shares the same handler as the payment rows.
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'mConfirmPayBtn' and method 'onViewClicked'");
    target.mConfirmPayBtn = Utils.castView(view, R.id.btn_confirm_pay, "field 'mConfirmPayBtn'", Button.class);
    confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WaitForPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoctorAvatar = null;
    target.mDoctorName = null;
    target.mDoctorDescr = null;
    target.mConsulationType = null;
    target.mConsulationTotalCost = null;
    target.mStub1 = null;
    target.mPaymentTypeAlipay = null;
    target.mPaymentTypeWx = null;
    target.mPaymentTypeUnion = null;
    target.mConfirmPayBtn = null;

    // Removing the listeners drops the references they hold to the fragment.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    unionView.setOnClickListener(null);
    unionView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
  }
}
