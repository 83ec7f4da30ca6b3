/*
 * Connects ConsultingListActivity's add button and progress bar to their fields by id, and routes
 * button clicks through a debouncing listener to clickAddRecord; unbind clears both fields again.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class ConsultingListActivity$$ViewBinder<T extends ConsultingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mAddConsulting' and method 'clickAddRecord'");
    target.mAddConsulting = finder.castView(view, R.id.btn_add, "field 'mAddConsulting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAddRecord();
      }
    });
    target.mAddProgress = finder.castView(finder.findRequiredView(source, R.id.add_progress, "field 'mAddProgress'"), R.id.add_progress, "field 'mAddProgress'");
  }

  /**
   * Drops both view references so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mAddConsulting = null;
    target.mAddProgress = null;
  }
}
