/*
 * Connects the add-friends button to a FriendFragment. It first runs the parent grid fragment
 * binder, then sends debounced clicks on that view to clickAdd; unbind does only the parent's
 * cleanup.
 */
package com.zd.yuyi.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class FriendFragment$$ViewBinder<T extends com.zd.yuyi.ui.fragment.FriendFragment> extends com.zd.yuyi.ui.fragment.base.BaseRecycleGridFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Binding fails here if the layout lacks add_friends, so clickAdd always has its button.
    view = finder.findRequiredView(source, R.id.add_friends, "method 'clickAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickAdd();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
