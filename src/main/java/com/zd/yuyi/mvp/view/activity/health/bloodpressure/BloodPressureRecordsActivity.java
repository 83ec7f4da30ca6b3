/*
 * Hosts the blood pressure history records fragment in a single activity that uses the shared
 * status bar drawable.
 */
package com.zd.yuyi.mvp.view.activity.health.bloodpressure;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.health.bloodpressure.BloodPressureHistoryRecordsFragment;

public class BloodPressureRecordsActivity extends FragmentActivity {
    
    @Override
    protected int applyStatusBarStyle() {
        return R.id.fl_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Opens the fragment only on a fresh start, so recreating the activity does not add a
        // second copy.
        if (savedInstanceState == null) {
            openFragment(BloodPressureHistoryRecordsFragment.class, "血压历史记录", "",false);
        }
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_pressure_records;
    }


}
