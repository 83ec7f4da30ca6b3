/*
 * Hosts the diet record history fragment. It opens the fragment through the base class only on
 * first creation and uses the shared status bar drawable on the fragment container.
 */
package com.zd.yuyi.mvp.view.activity.health.diet;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.health.diet.DietRecordHistoryFragment;

public class DietRecordHistoryActivity extends FragmentActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Skipped on recreation so the restored history fragment is not opened a second time.
        if (savedInstanceState == null){
            openFragment(DietRecordHistoryFragment.class, "饮食记录", "", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diet_record_list;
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
