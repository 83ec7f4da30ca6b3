/*
 * Connects MedicalRecordDetailsActivity's annotated fields to the views of its layout and sends
 * clicks to its handlers. bind looks up each id in source through finder, casts the view to the
 * field's type and stores it on target. Four ids also get a click listener, and root_layout gets
 * only a listener because no field holds it. unbind nulls the ten view fields so the target no
 * longer refers to them; the listeners stay set on the views.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class MedicalRecordDetailsActivity$$ViewBinder<T extends MedicalRecordDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field when the id is missing, so every id
    // bound here must exist in the activity's layout.
    target.mNameEt = finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'mNameEt'"), R.id.et_name, "field 'mNameEt'");
    // Reused for each view that needs both a field and a listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_sex, "field 'mSexEt' and method 'onSexClick'");
    target.mSexEt = finder.castView(view, R.id.et_sex, "field 'mSexEt'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSexClick();
      }
    });
    target.mAgeEt = finder.castView((View) finder.findRequiredView(source, R.id.et_age, "field 'mAgeEt'"), R.id.et_age, "field 'mAgeEt'");
    target.mWeightEt = finder.castView((View) finder.findRequiredView(source, R.id.et_weight, "field 'mWeightEt'"), R.id.et_weight, "field 'mWeightEt'");
    target.mPhoneEt = finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEt'"), R.id.et_phone, "field 'mPhoneEt'");
    target.mAddressEt = finder.castView((View) finder.findRequiredView(source, R.id.et_address, "field 'mAddressEt'"), R.id.et_address, "field 'mAddressEt'");
    target.mHistoryEt = finder.castView((View) finder.findRequiredView(source, R.id.medical_history_et, "field 'mHistoryEt'"), R.id.medical_history_et, "field 'mHistoryEt'");
    view = (View) finder.findRequiredView(source, R.id.compile, "field 'mEdit' and method 'clickSave'");
    target.mEdit = finder.castView(view, R.id.compile, "field 'mEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSave();
      }
    });
    target.mCbShow = finder.castView((View) finder.findRequiredView(source, R.id.cb_show, "field 'mCbShow'"), R.id.cb_show, "field 'mCbShow'");
    view = (View) finder.findRequiredView(source, R.id.cimg_avatar, "field 'mAvatar' and method 'clickAvatar'");
    target.mAvatar = finder.castView(view, R.id.cimg_avatar, "field 'mAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAvatar();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.root_layout, "method 'onRootLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the handler can use its window token.
        target.onRootLayoutClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mNameEt = null;
    target.mSexEt = null;
    target.mAgeEt = null;
    target.mWeightEt = null;
    target.mPhoneEt = null;
    target.mAddressEt = null;
    target.mHistoryEt = null;
    target.mEdit = null;
    target.mCbShow = null;
    target.mAvatar = null;
  }
}
