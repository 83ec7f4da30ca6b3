/*
 * Wires MotionPathFragment's views in ButterKnife style. The constructor finds each required view
 * in the given layout, casts it and stores it in the fragment's fields. The select, history and
 * recenter views also get debounced click listeners that forward to the fragment's onClick. Those
 * three views are kept so that unbind can detach their listeners after nulling every field the
 * constructor set.
 */
package com.zd.yuyi.mvp.view.fragment.health.step;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.zd.yuyi.R;

public class MotionPathFragment_ViewBinding implements Unbinder {
  private MotionPathFragment target;

  private View selectPathView;

  private View historyPathView;

  private View originPosView;

  public MotionPathFragment_ViewBinding(final MotionPathFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when an id is missing from the layout or has the wrong type,
    // naming the field or method in the message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_path, "field 'mTvSelectPath' and method 'onClick'");
    target.mTvSelectPath = Utils.castView(view, R.id.tv_select_path, "field 'mTvSelectPath'", TextView.class);
    selectPathView = view;
    // DebouncingOnClickListener ignores clicks that come in before the main thread re-enables it
    // after a click, shared across all its instances.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
    target.mTvLead = Utils.findRequiredViewAsType(source, R.id.tv_lead, "field 'mTvLead'", TextView.class);
    target.mTvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_number, "field 'mTvCurrentNumber'", TextView.class);
    target.mTvAllNumber = Utils.findRequiredViewAsType(source, R.id.tv_all_number, "field 'mTvAllNumber'", TextView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mTvCompleteFat = Utils.findRequiredViewAsType(source, R.id.tv_complete_fat, "field 'mTvCompleteFat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_history_path, "method 'onClick'");
    historyPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_origin_pos, "method 'onClick'");
    originPosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Can run only once; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    MotionPathFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mTvSelectPath = null;
    target.mTvRanking = null;
    target.mTvLead = null;
    target.mTvCurrentNumber = null;
    target.mTvAllNumber = null;
    target.mTvFinish = null;
    target.mTvCompleteFat = null;

    selectPathView.setOnClickListener(null);
    selectPathView = null;
    historyPathView.setOnClickListener(null);
    historyPathView = null;
    originPosView.setOnClickListener(null);
    originPosView = null;
  }
}
