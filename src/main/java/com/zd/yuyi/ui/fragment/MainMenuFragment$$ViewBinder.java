/*
 * Connects a MainMenuFragment's layout to the fragment. It looks up the avatar view and the name
 * text view and stores them in mHeader and mName, and it sends clicks on the avatar and on four
 * menu text views to clickMenu. bind needs the inflated layout as its source, and unbind clears
 * only the two fields, so the click listeners stay on the views.
 */
package com.zd.yuyi.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class MainMenuFragment$$ViewBinder<T extends MainMenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Following ButterKnife's contract, a missing id makes findRequiredView fail at bind time; the
    // quoted text only names the field and method in that error.
    view = finder.findRequiredView(source, R.id.civ_drawer, "field 'mHeader' and method 'clickMenu'");
    target.mHeader = finder.castView(view, R.id.civ_drawer, "field 'mHeader'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap normally calls clickMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.clickMenu(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_drawer, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_drawer, "field 'mName'");
    // tv_pc, tv_set, tv_ef and tv_about are bound for clicks only, and clickMenu tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.tv_pc, "method 'clickMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.clickMenu(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_set, "method 'clickMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.clickMenu(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ef, "method 'clickMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.clickMenu(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about, "method 'clickMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.clickMenu(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHeader = null;
    target.mName = null;
  }
}
