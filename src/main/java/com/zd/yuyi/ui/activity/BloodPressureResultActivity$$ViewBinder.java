/*
 * Connects the blood pressure result screen's views to the activity's fields and later clears
 * them. bind looks up six text views and one line chart by resource id as required views, then
 * casts each one to its field's type. The quoted strings name the field in the error reported when
 * a view is missing. unbind sets the same seven fields back to null so the activity no longer
 * holds the view hierarchy.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;

public class BloodPressureResultActivity$$ViewBinder<T extends BloodPressureResultActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one local is reused for every lookup, and each value stays a plain View until
        // castView converts it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
        target.tv_data = finder.castView(view, R.id.tv_data, "field 'tv_data'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_hbp, "field 'tv_hbp'");
        target.tv_hbp = finder.castView(view, R.id.tv_hbp, "field 'tv_hbp'");
        view = (View) finder.findRequiredView(source, R.id.tv_lbp, "field 'tv_lbp'");
        target.tv_lbp = finder.castView(view, R.id.tv_lbp, "field 'tv_lbp'");
        view = (View) finder.findRequiredView(source, R.id.tv_pulse, "field 'tv_pulse'");
        target.tv_pulse = finder.castView(view, R.id.tv_pulse, "field 'tv_pulse'");
        view = (View) finder.findRequiredView(source, R.id.blood_pressure_chart, "field 'mBloodPressureChart'");
        target.mBloodPressureChart = finder.castView(view, R.id.blood_pressure_chart, "field 'mBloodPressureChart'");
        view = (View) finder.findRequiredView(source, R.id.month_tv, "field 'mMonthText'");
        target.mMonthText = finder.castView(view, R.id.month_tv, "field 'mMonthText'");
    }

    @Override
    public void unbind(T target) {
        // Each field cleared here matches one assignment in bind.
        target.tv_data = null;
        target.tv_time = null;
        target.tv_hbp = null;
        target.tv_lbp = null;
        target.tv_pulse = null;
        target.mBloodPressureChart = null;
        target.mMonthText = null;
    }
}
