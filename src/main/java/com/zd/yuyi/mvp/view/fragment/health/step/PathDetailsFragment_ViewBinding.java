/*
 * Binds PathDetailsFragment's map view and its ranking, total and finished text views by id, and
 * sends clicks on the origin button to the fragment's onClick. unbind clears these fields and the
 * click listener.
 */
package com.zd.yuyi.mvp.view.fragment.health.step;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.zd.yuyi.R;

public class PathDetailsFragment_ViewBinding implements Unbinder {
  private PathDetailsFragment target;
  private View view;

  public PathDetailsFragment_ViewBinding(PathDetailsFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
    target.mTvAllNumber = Utils.findRequiredViewAsType(source, R.id.tv_all_number, "field 'mTvAllNumber'", TextView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_origin_pos, "method 'onClick'");
    // The debouncing listener drops clicks that come in quick succession, so a double tap moves
    // the camera only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PathDetailsFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mTvRanking = null;
    target.mTvAllNumber = null;
    target.mTvFinish = null;

    view.setOnClickListener(null);
    view = null;
  }
}
