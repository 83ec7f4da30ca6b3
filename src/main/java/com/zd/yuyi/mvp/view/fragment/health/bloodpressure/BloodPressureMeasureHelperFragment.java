/*
 * Shows a help layout inside BloodPressureMeasureActivity, hiding the activity's about icon when
 * its views are created and showing it again when they are destroyed; both casts require that host
 * activity.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodpressure;

import android.view.View;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.activity.health.bloodpressure.BloodPressureMeasureActivity;
import com.zd.yuyi.mvp.view.common.TitledFragment;

public class BloodPressureMeasureHelperFragment extends TitledFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_pressure_measure_helper;
    }

    @Override
    protected void initViews(View view) {
        ((BloodPressureMeasureActivity) activity).hideAboutIcon();
    }

    @Override
    public void onDestroyView() {
        ((BloodPressureMeasureActivity) activity).showAboutIcon();
        super.onDestroyView();
    }
}
