/*
 * Fills the detail fragment's six view fields from the inflated root, checking each view's type,
 * and nulls them again on unbind so the fragment holds no views afterward. A lookup fails at bind
 * time, naming the field, if an id is missing or its view has the wrong type.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodsugar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;

public class BloodSugarDetailFragment_ViewBinding implements Unbinder {
  private BloodSugarDetailFragment target;

  public BloodSugarDetailFragment_ViewBinding(BloodSugarDetailFragment target, View source) {
    this.target = target;

    target.mDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mDay'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mResultType = Utils.findRequiredViewAsType(source, R.id.tv_result_type, "field 'mResultType'", TextView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mValue'", TextView.class);
    target.mBloodPressureChart = Utils.findRequiredViewAsType(source, R.id.blood_pressure_chart, "field 'mBloodPressureChart'", LineChart.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    BloodSugarDetailFragment target = this.target;
    // The target is copied to a local before the field is cleared so its views can still be
    // nulled; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDay = null;
    target.mTime = null;
    target.mResultType = null;
    target.mValue = null;
    target.mBloodPressureChart = null;
    target.mMonth = null;
  }
}
