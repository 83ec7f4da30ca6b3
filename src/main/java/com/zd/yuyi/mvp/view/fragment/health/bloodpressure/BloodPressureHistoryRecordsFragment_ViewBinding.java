/*
 * Connects the single RefreshRecycleView field of BloodPressureHistoryRecordsFragment to its
 * layout by id for ButterKnife. The lookup fails if that view is missing or has another type.
 * unbind nulls the field and the stored target, and throws on a second call.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodpressure;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class BloodPressureHistoryRecordsFragment_ViewBinding implements Unbinder {
    private BloodPressureHistoryRecordsFragment target;

    public BloodPressureHistoryRecordsFragment_ViewBinding(BloodPressureHistoryRecordsFragment target, View source) {
        this.target = target;

        target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_blood_pressure_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
    }

    @Override
    public void unbind() {
        BloodPressureHistoryRecordsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshRecycleView = null;
    }
}
