/*
 * Sends taps on btn_add in MedicalRecordListActivity to clickAddRecord through a debounced
 * listener. No fields are bound, so unbind has nothing to clear.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class MedicalRecordListActivity$$ViewBinder<T extends MedicalRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_add, "method 'clickAddRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddRecord();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
