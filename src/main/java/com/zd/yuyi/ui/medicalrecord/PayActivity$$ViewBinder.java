/*
 * Connects PayActivity's annotated fields to the views with matching ids in its layout, and routes
 * taps on the pay button to clickPay. unbind sets the same nine fields back to null. castView
 * checks that each found view has the field's declared type.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.CircleImageView;

public class PayActivity$$ViewBinder<T extends com.zd.yuyi.ui.medicalrecord.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, because findRequiredView
    // fails binding with that text if tv_pay is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'clickPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    // DebouncingOnClickListener ignores a tap that follows a handled one too closely, so a quick
    // double tap cannot start two payment threads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.clickPay();
      }
    });
    target.mLlTop = finder.castView(finder.findRequiredView(source, R.id.ll_top, "field 'mLlTop'"), R.id.ll_top, "field 'mLlTop'");
    target.mLlBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'"), R.id.ll_bottom, "field 'mLlBottom'");
    target.mIvHead = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'"), R.id.iv_head, "field 'mIvHead'");
    target.mTvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'"), R.id.tv_date, "field 'mTvDate'");
    target.mTvDuration = finder.castView(finder.findRequiredView(source, R.id.tv_duration, "field 'mTvDuration'"), R.id.tv_duration, "field 'mTvDuration'");
    target.mTvCost = finder.castView(finder.findRequiredView(source, R.id.tv_cost, "field 'mTvCost'"), R.id.tv_cost, "field 'mTvCost'");
    // The id rl_type goes into the field mRvType, whose type is RelativeLayout, so the view with
    // that id must be a RelativeLayout.
    target.mRvType = finder.castView(finder.findRequiredView(source, R.id.rl_type, "field 'mRvType'"), R.id.rl_type, "field 'mRvType'");
    target.mTvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'"), R.id.tv_type, "field 'mTvType'");
  }

  /**
   * Only the field references are cleared; the click listener stays on the tv_pay view.
   */
  @Override public void unbind(T target) {
    target.mTvPay = null;
    target.mLlTop = null;
    target.mLlBottom = null;
    target.mIvHead = null;
    target.mTvDate = null;
    target.mTvDuration = null;
    target.mTvCost = null;
    target.mRvType = null;
    target.mTvType = null;
  }
}
