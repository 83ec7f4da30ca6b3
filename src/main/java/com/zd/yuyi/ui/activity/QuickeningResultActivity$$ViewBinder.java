/*
 * Connects QuickeningResultActivity's four view fields to the views with matching ids in the given
 * source, and clears them again when the activity is unbound.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.QuickeningView;

public class QuickeningResultActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.QuickeningResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error naming the described field if the id is absent, so all
    // four views must be in the layout; castView then fits each view to its field's type.
    view = finder.findRequiredView(source, R.id.tv_click, "field 'tv_click'");
    target.tv_click = finder.castView(view, R.id.tv_click, "field 'tv_click'");
    view = finder.findRequiredView(source, R.id.tv_max_time, "field 'tv_max_time'");
    target.tv_max_time = finder.castView(view, R.id.tv_max_time, "field 'tv_max_time'");
    view = finder.findRequiredView(source, R.id.tv_min_time, "field 'tv_min_time'");
    target.tv_min_time = finder.castView(view, R.id.tv_min_time, "field 'tv_min_time'");
    view = finder.findRequiredView(source, R.id.qv, "field 'qv'");
    target.qv = finder.castView(view, R.id.qv, "field 'qv'");
  }

  @Override
  public void unbind(T target) {
    target.tv_click = null;
    target.tv_max_time = null;
    target.tv_min_time = null;
    target.qv = null;
  }
}
