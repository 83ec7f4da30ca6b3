/*
 * Hosts SportsRecordHistoryFragment, titled "运动记录", inside the FragmentActivity container, reusing
 * the diet record list layout. The fragment is opened only when there is no saved state, so
 * recreating the activity does not open it a second time. applyStatusBarStyle returns the
 * container's view id rather than a style.
 */
package com.zd.yuyi.mvp.view.activity.health.sports;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.health.sports.SportsRecordHistoryFragment;

public class SportsRecordHistoryActivity extends FragmentActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState == null) {
            openFragment(SportsRecordHistoryFragment.class, "运动记录", "", false);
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
