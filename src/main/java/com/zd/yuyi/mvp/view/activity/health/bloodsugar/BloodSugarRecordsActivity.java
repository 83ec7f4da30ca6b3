/*
 * Hosts the blood sugar history records fragment. It opens the fragment through the base class
 * only on first creation and applies the shared status bar drawable to the fragment container.
 */
package com.zd.yuyi.mvp.view.activity.health.bloodsugar;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.health.bloodsugar.BloodSugarHistoryRecordsFragment;

public class BloodSugarRecordsActivity extends FragmentActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Without this check a recreated activity would open the history fragment again on top of
        // the one the fragment manager restored.
        if (savedInstanceState == null){
            openFragment(BloodSugarHistoryRecordsFragment.class, "血糖历史记录", "", false);
        }
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_blood_sugar_records;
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
