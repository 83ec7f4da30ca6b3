/*
 * Generated binder that looks up six required views and casts each into the matching field of the
 * result activity: the two weight texts, the time and date texts, the gestation container and the
 * gestation chart. Unbind sets all six back to null.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.charts.WeightGestationChart;

public class WeightResultGestationActivity$$ViewBinder<T extends WeightResultGestationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nweight, "");
    target.tv_nweight = finder.castView(view, R.id.tv_nweight, "");
    view = finder.findRequiredView(source, R.id.tv_gweight, "");
    target.tv_gweight = finder.castView(view, R.id.tv_gweight, "");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
    target.tv_data = finder.castView(view, R.id.tv_data, "field 'tv_data'");
    view = finder.findRequiredView(source, R.id.ll_gestation, "field 'll_gestation'");
    target.ll_gestation = finder.castView(view, R.id.ll_gestation, "field 'll_gestation'");
    // The chart field is cast to WeightGestationChart, so the layout view with this id must be of
    // that type.
    view = finder.findRequiredView(source, R.id.weight_result_chart, "field 'mWeightGestationChart'");
    target.mWeightGestationChart = finder.castView(view, R.id.weight_result_chart, "field 'mWeightGestationChart'");
  }

  @Override
  public void unbind(T target) {
    target.tv_nweight = null;
    target.tv_gweight = null;
    target.tv_time = null;
    target.tv_data = null;
    target.ll_gestation = null;
    target.mWeightGestationChart = null;
  }
}
