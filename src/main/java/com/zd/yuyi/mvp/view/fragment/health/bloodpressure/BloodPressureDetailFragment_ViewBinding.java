/*
 * Connects BloodPressureDetailFragment's view fields to its layout for ButterKnife. The
 * constructor looks up each of the seven views by id in the given root view and casts it to the
 * field's type. It fails if a required view is missing or has another type. unbind clears every
 * field, so the fragment keeps no references to views that are gone.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodpressure;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;

public class BloodPressureDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private BloodPressureDetailFragment target;

    public BloodPressureDetailFragment_ViewBinding(BloodPressureDetailFragment target, View source) {
        this.target = target;

        target.mMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonth'", TextView.class);
        target.mDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mDay'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mDiastole = Utils.findRequiredViewAsType(source, R.id.tv_diastole, "field 'mDiastole'", TextView.class);
        target.mShrink = Utils.findRequiredViewAsType(source, R.id.tv_shrink, "field 'mShrink'", TextView.class);
        target.mHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heartRate, "field 'mHeartRate'", TextView.class);
        target.mBloodPressureChart = Utils.findRequiredViewAsType(source, R.id.blood_pressure_chart, "field 'mBloodPressureChart'", LineChart.class);
    }

    @Override
    public void unbind() {
        BloodPressureDetailFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, because the target has already
        // been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMonth = null;
        target.mDay = null;
        target.mTime = null;
        target.mDiastole = null;
        target.mShrink = null;
        target.mHeartRate = null;
        target.mBloodPressureChart = null;
    }
}
