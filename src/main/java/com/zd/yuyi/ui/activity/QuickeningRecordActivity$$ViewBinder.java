/*
 * Attaches the quickening record layout to its activity. Six views (qv, tv_click, tv_rec, time,
 * tv_min_time, tv_max_time) are found by id and cast into the activity's fields. bt_record and
 * iv_back get debouncing click listeners that call the activity's onClick with the clicked view.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.QuickeningView;

public class QuickeningRecordActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.QuickeningRecordActivity> implements ButterKnife.ViewBinder<T> {
  public QuickeningRecordActivity$$ViewBinder() {
  }

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup needs its id in the source and casts the view to the field's type. A layout that
    // lacks an id, or holds a different view type for it, fails here at bind time.
    view = finder.findRequiredView(source, R.id.qv, "field \'qv\'");
    target.qv = finder.castView(view, R.id.qv, "field \'qv\'");
    view = finder.findRequiredView(source, R.id.tv_click, "field \'tv_click\'");
    target.tv_click = finder.castView(view, R.id.tv_click, "field \'tv_click\'");
    view = finder.findRequiredView(source, R.id.tv_rec, "field \'tv_rec\'");
    target.tv_rec = finder.castView(view, R.id.tv_rec, "field \'tv_rec\'");
    view = finder.findRequiredView(source, R.id.time, "field \'time\'");
    target.time = finder.castView(view, R.id.time, "field \'time\'");
    view = finder.findRequiredView(source, R.id.tv_min_time, "field \'tv_min_time\'");
    target.tv_min_time = finder.castView(view, R.id.tv_min_time, "field \'tv_min_time\'");
    view = finder.findRequiredView(source, R.id.tv_max_time, "field \'tv_max_time\'");
    target.tv_max_time = finder.castView(view, R.id.tv_max_time, "field \'tv_max_time\'");
    // bt_record and iv_back share one handler, which tells them apart by id. Neither view is
    // stored in a field.
    view = finder.findRequiredView(source, R.id.bt_record, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
       public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
       public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are cleared; the click listeners stay on their views.
   */
  public void unbind(T target) {
    target.qv = null;
    target.tv_click = null;
    target.tv_rec = null;
    target.time = null;
    target.tv_min_time = null;
    target.tv_max_time = null;
  }
}
