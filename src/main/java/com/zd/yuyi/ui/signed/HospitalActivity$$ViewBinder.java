/*
 * Connects HospitalActivity's four text fields to the views with matching ids, and routes taps on
 * btn_signed to clickSign through a debouncing listener. The button is not kept in a field, so
 * unbind clears only the four text fields.
 */
package com.zd.yuyi.ui.signed;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class HospitalActivity$$ViewBinder<T extends com.zd.yuyi.ui.signed.HospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mHospitalTv = finder.castView(finder.findRequiredView(source, R.id.tv_hospital, "field 'mHospitalTv'"), R.id.tv_hospital, "field 'mHospitalTv'");
    target.mAddressTv = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mAddressTv'"), R.id.tv_address, "field 'mAddressTv'");
    target.mPhoneTv = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'mPhoneTv'"), R.id.tv_phone, "field 'mPhoneTv'");
    target.mInformationTv = finder.castView(finder.findRequiredView(source, R.id.tv_information, "field 'mInformationTv'"), R.id.tv_information, "field 'mInformationTv'");
    View view;
    // The description names only the method, since no field holds this button. A missing
    // btn_signed id still makes binding fail.
    view = finder.findRequiredView(source, R.id.btn_signed, "method 'clickSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.clickSign();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHospitalTv = null;
    target.mAddressTv = null;
    target.mPhoneTv = null;
    target.mInformationTv = null;
  }
}
