/*
 * Connects DoctorTabFragment's layout to its fields and its click handler. bind looks up the
 * banner and two rows by id and casts them into the fragment's fields, then routes clicks on four
 * rows to the single onClick, which tells them apart by view id. unbind clears only the three
 * fields and leaves the listeners on the views.
 */
package com.zd.yuyi.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.BannerLayout;

public class DoctorTabFragment$$ViewBinder<T extends DoctorTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the given description, if the bound layout has no view with
    // this id, so every id used here must exist in that layout.
    target.mBanner = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'mBanner'"), R.id.banner, "field 'mBanner'");
    view = (View) finder.findRequiredView(source, R.id.rl_medical_record, "field 'mRecordRl' and method 'onClick'");
    target.mRecordRl = finder.castView(view, R.id.rl_medical_record, "field 'mRecordRl'");
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_signed, "field 'mSignedRl' and method 'onClick'");
    target.mSignedRl = finder.castView(view, R.id.rl_signed, "field 'mSignedRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_to_phone and rl_consult get only a listener and no field, so unbind has nothing to clear
    // for them.
    view = (View) finder.findRequiredView(source, R.id.rl_to_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_consult, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBanner = null;
    target.mRecordRl = null;
    target.mSignedRl = null;
  }
}
