/*
 * Generated binder that looks up six required views and casts each into the matching field of the
 * rule result activity: the weight, date and time texts, the rule container, the line chart and
 * the month label. Unbind nulls all six.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;

public class WeightResultRuleActivity$$ViewBinder<T extends WeightResultRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rweight, "field 'tv_rweight'");
    target.tv_rweight = finder.castView(view, R.id.tv_rweight, "field 'tv_rweight'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
    target.tv_data = finder.castView(view, R.id.tv_data, "field 'tv_data'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.ll_rule, "field 'll_rule'");
    target.ll_rule = finder.castView(view, R.id.ll_rule, "field 'll_rule'");
    // The chart view is cast to the charting library's LineChart, so the layout view with this id
    // must be one.
    view = finder.findRequiredView(source, R.id.weight_result_chart, "field 'mWeightChart'");
    target.mWeightChart = finder.castView(view, R.id.weight_result_chart, "field 'mWeightChart'");
    // mMonthText later shows the range label returned by the chart renderer.
    view = finder.findRequiredView(source, R.id.month_tv, "field 'mMonthText'");
    target.mMonthText = finder.castView(view, R.id.month_tv, "field 'mMonthText'");
  }

  @Override
  public void unbind(T target) {
    target.tv_rweight = null;
    target.tv_data = null;
    target.tv_time = null;
    target.ll_rule = null;
    target.mWeightChart = null;
    target.mMonthText = null;
  }
}
