/*
 * Hosts the weight history list as a fragment under the "体重记录" title, leaving the container
 * handling and fragment handling to FragmentActivity.
 */
package com.zd.yuyi.mvp.view.activity.health.weight;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.health.weight.WeightRecordHistoryFragment;

public class WeightRecordHistoryActivity extends
    FragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight_record_list;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // openFragment runs only on a fresh start and not when saved state is restored, so
        // recreating the activity does not call it a second time.
        if (savedInstanceState == null) {
            openFragment(WeightRecordHistoryFragment.class, "体重记录", "", false);
        }
    }

    @Override public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    /**
     * Despite its name, this override only hands the fl_container layout id to the base class; it
     * does not style anything.
     */
    @Override protected int applyStatusBarStyle() {
        return R.id.fl_container;
    }

    @Override public boolean usesStatusBar() {
        return true;
    }
}
