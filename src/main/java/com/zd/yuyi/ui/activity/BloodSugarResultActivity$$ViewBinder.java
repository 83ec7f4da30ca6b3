/*
 * Binds the six views of the blood sugar result screen into BloodSugarResultActivity's fields and
 * clears them again. bind looks up each id in the source view as a required view, so a view
 * missing from the layout makes binding fail with the quoted field name, then casts it to the
 * field's type. unbind sets the same six fields back to null. No click listeners are attached
 * here.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zd.yuyi.R;

public class BloodSugarResultActivity$$ViewBinder<T extends BloodSugarResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_timing, "field 'tv_timing'");
        target.tv_timing = finder.castView(view, R.id.tv_timing, "field 'tv_timing'");
        view = finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
        target.tv_data = finder.castView(view, R.id.tv_data, "field 'tv_data'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_bs, "field 'tv_bs'");
        target.tv_bs = finder.castView(view, R.id.tv_bs, "field 'tv_bs'");
        // The chart and the month label go into the m-prefixed fields that loadChart later uses;
        // the quoted text only names the field in error messages.
        view = finder.findRequiredView(source, R.id.blood_sugar_chart, "field 'mBloodSugarChart'");
        target.mBloodSugarChart = finder.castView(view, R.id.blood_sugar_chart, "field 'mBloodSugarChart'");
        view = finder.findRequiredView(source, R.id.month_tv, "field 'mMonthText'");
        target.mMonthText = finder.castView(view, R.id.month_tv, "field 'mMonthText'");
    }

    /**
     * Clears the same fields that bind set, so the activity no longer holds references to its
     * views.
     */
    @Override public void unbind(T target) {
        target.tv_timing = null;
        target.tv_data = null;
        target.tv_time = null;
        target.tv_bs = null;
        target.mBloodSugarChart = null;
        target.mMonthText = null;
    }
}
