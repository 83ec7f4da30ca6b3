/*
 * Fills each view field of ConsultingMedicalRecordActivity by looking up a required view by id and
 * casting it to the field's type, so a layout missing any of these ids fails at bind time. The
 * expand button is also wired through a debouncing listener to clickToDetails. unbind sets every
 * field bound here back to null.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class ConsultingMedicalRecordActivity$$ViewBinder<T extends ConsultingMedicalRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the expand button so the same view is both stored in mExpand and given the click
    // listener.
    View view;
    target.mNameTv = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mNameTv'"), R.id.tv_name, "field 'mNameTv'");
    target.mSexTv = finder.castView(finder.findRequiredView(source, R.id.tv_sex, "field 'mSexTv'"), R.id.tv_sex, "field 'mSexTv'");
    target.mAgeTv = finder.castView(finder.findRequiredView(source, R.id.tv_age, "field 'mAgeTv'"), R.id.tv_age, "field 'mAgeTv'");
    target.mWeightTv = finder.castView(finder.findRequiredView(source, R.id.tv_weight, "field 'mWeightTv'"), R.id.tv_weight, "field 'mWeightTv'");
    target.mPhoneTv = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'mPhoneTv'"), R.id.tv_phone, "field 'mPhoneTv'");
    target.mAddressTv = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mAddressTv'"), R.id.tv_address, "field 'mAddressTv'");
    target.mAvatarIv = finder.castView(finder.findRequiredView(source, R.id.cimg_avatar, "field 'mAvatarIv'"), R.id.cimg_avatar, "field 'mAvatarIv'");
    target.mDescriptionTv = finder.castView(finder.findRequiredView(source, R.id.tv_description, "field 'mDescriptionTv'"), R.id.tv_description, "field 'mDescriptionTv'");
    target.mImagesRv = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mImagesRv'"), R.id.recyclerView, "field 'mImagesRv'");
    target.mNumberTv = finder.castView(finder.findRequiredView(source, R.id.et_number, "field 'mNumberTv'"), R.id.et_number, "field 'mNumberTv'");
    target.mTv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'mTv1'"), R.id.tv1, "field 'mTv1'");
    view = finder.findRequiredView(source, R.id.btn_expand, "field 'mExpand' and method 'clickToDetails'");
    target.mExpand = finder.castView(view, R.id.btn_expand, "field 'mExpand'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap opens the details screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickToDetails();
      }
    });
  }

  /**
   * After this call the activity must not touch its views, because any later use of these fields
   * meets null.
   */
  @Override public void unbind(T target) {
    target.mNameTv = null;
    target.mSexTv = null;
    target.mAgeTv = null;
    target.mWeightTv = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mAvatarIv = null;
    target.mDescriptionTv = null;
    target.mImagesRv = null;
    target.mNumberTv = null;
    target.mTv1 = null;
    target.mExpand = null;
  }
}
