/*
 * Connects ExamineFragment's layout to its two text fields and its click handler. bind fills tv_pm
 * and refresh_time, then attaches one listener to each of eight rows, all calling the fragment's
 * onClick, which branches on view id. Every lookup is required, so each id must exist in the bound
 * layout and match the ids handled in onClick. unbind clears only the two text fields.
 */
package com.zd.yuyi.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class ExamineFragment$$ViewBinder<T extends ExamineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tv_pm = finder.castView((View) finder.findRequiredView(source, R.id.tv_pm, ""), R.id.tv_pm, "");
    target.refresh_time = finder.castView((View) finder.findRequiredView(source, R.id.refresh_time, "field 'refresh_time'"), R.id.refresh_time, "field 'refresh_time'");
    // The eight click targets are held only by their listeners and not by fields, so their clicks
    // work for as long as the views exist.
    view = (View) finder.findRequiredView(source, R.id.rl_heart_rate, "method 'onClick'");
    // Debouncing drops further clicks until the current one has been handled, so a double tap
    // starts a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_quickening, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_bp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_bloodsugar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_mating_check, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_electrocardio, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_weight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_gene, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fragment calls this through ButterKnife.unbind in onDestroyView. The rows that have only
    // listeners need no clearing here.
    target.tv_pm = null;
    target.refresh_time = null;
  }
}
