/*
 * Binds MatingCheckActivity's weeks label, tag container and announcements text by id, and clears
 * them on unbind. The weeks view also gets a DebouncingOnClickListener that calls selectMating, so
 * taps in quick succession open the selector only once.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.tagview.TagContainerLayout;

public class MatingCheckActivity$$ViewBinder<T extends MatingCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.mating_check_weeks, "field 'mGestationalWeeksText' and method 'selectMating'");
    target.mGestationalWeeksText = finder.castView(view, R.id.mating_check_weeks, "field 'mGestationalWeeksText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMating();
      }
    });
    view = finder.findRequiredView(source, R.id.tagcontainerLayout, "field 'mTagLayout'");
    target.mTagLayout = finder.castView(view, R.id.tagcontainerLayout, "field 'mTagLayout'");
    view = finder.findRequiredView(source, R.id.tv_announcements, "field 'mAnnouncements'");
    target.mAnnouncements = finder.castView(view, R.id.tv_announcements, "field 'mAnnouncements'");
  }

  @Override
  public void unbind(T target) {
    target.mGestationalWeeksText = null;
    target.mTagLayout = null;
    target.mAnnouncements = null;
  }
}
