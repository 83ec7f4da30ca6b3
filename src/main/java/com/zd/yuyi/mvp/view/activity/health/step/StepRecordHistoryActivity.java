/*
 * Hosts the step record history screen: it uses the activity_weight_record_list layout and the
 * bg_status_bar status bar drawable, and on a fresh start opens StepRecordHistoryFragment with the
 * title 步数记录.
 */
package com.zd.yuyi.mvp.view.activity.health.step;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.health.step.StepRecordHistoryFragment;

public class StepRecordHistoryActivity extends FragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight_record_list;
    }

    @Override
    protected int applyStatusBarStyle() {
        return R.id.fl_container;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Skipped on recreation because the fragment manager restores the existing fragment;
        // opening it again would stack a duplicate.
        if(savedInstanceState==null)
            openFragment(StepRecordHistoryFragment.class,"步数记录","",false);
    }
}
