/*
 * Binds HistoryRecordFragment's tab bar and pager to views found by id, and fails if either is
 * missing or of another type. unbind clears both fields and throws IllegalStateException when
 * called a second time.
 */
package com.zd.yuyi.mvp.view.fragment.aboutme;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class HistoryRecordFragment_ViewBinding implements Unbinder {
  private HistoryRecordFragment target;

  public HistoryRecordFragment_ViewBinding(HistoryRecordFragment target, View source) {
    this.target = target;

    target.mTabSelector = Utils.findRequiredViewAsType(source, R.id.tab_selector, "field 'mTabSelector'", TabLayout.class);
    target.mRecordContainer = Utils.findRequiredViewAsType(source, R.id.rcl_record_container, "field 'mRecordContainer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HistoryRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSelector = null;
    target.mRecordContainer = null;
  }
}
