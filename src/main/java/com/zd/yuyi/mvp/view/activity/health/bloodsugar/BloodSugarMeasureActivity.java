/*
 * Chooses which fragment the blood sugar measuring screen starts with. If the current user has no
 * bound blood sugar device it opens the bind fragment; otherwise it opens the input fragment,
 * inside the container that the base class manages.
 */
package com.zd.yuyi.mvp.view.activity.health.bloodsugar;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.health.bloodsugar.BloodSugarBindFragment;
import com.zd.yuyi.mvp.view.fragment.health.bloodsugar.BloodSugarInputFragment;

public class BloodSugarMeasureActivity extends FragmentActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Skipped when restoring state, so a fragment is opened only on first creation. A device
        // count of exactly 0 picks the bind fragment, and any other count picks the input
        // fragment.
        if (savedInstanceState == null) {
            if (YuyiApplication.getAppComponent().getUser().getBindedBloodSugarDevs() == 0){
                openFragment(BloodSugarBindFragment.class, "绑定血糖仪", "", false);
            }else {
                openFragment(BloodSugarInputFragment.class, "血糖录入", "", false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_sugar_measure;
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
    protected int applyStatusBarStyle() {
        return R.id.fl_container;
    }
}
