/*
 * Binds SearchPersonResultsActivity's views: the empty and non-empty containers, the avatar image
 * and the nickname and phone texts are found and cast, and the add button's clicks go to
 * onAddClick through a listener that ignores repeat taps made before the first one is handled.
 * Each findRequiredView fails with the quoted description if its id is absent from the layout.
 * unbind clears the five field references but leaves the listener on the button.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class SearchPersonResultsActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.SearchPersonResultsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.ll_non_empty, "field 'll_non_empty'");
    target.ll_non_empty = finder.castView(view, R.id.ll_non_empty, "field 'll_non_empty'");
    view = finder.findRequiredView(source, R.id.civ_person, "field 'civ_person'");
    target.civ_person = finder.castView(view, R.id.civ_person, "field 'civ_person'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // The description names the handler method, so a missing add button is reported by that name.
    view = finder.findRequiredView(source, R.id.bt_add, "method 'onAddClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onAddClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_empty = null;
    target.ll_non_empty = null;
    target.civ_person = null;
    target.tv_nickname = null;
    target.tv_phone = null;
  }
}
