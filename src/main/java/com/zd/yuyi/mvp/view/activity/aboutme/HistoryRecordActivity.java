/*
 * Hosts HistoryRecordFragment in fl_container of the activity_history_record layout. It is opened
 * through FragmentActivity's openFragment with the title 历史记录 on a screen that uses the status-bar
 * drawable.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.aboutme.HistoryRecordFragment;

public class HistoryRecordActivity extends FragmentActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Opened only on a fresh start, because after recreation the restored fragment is already
        // present.
        if (savedInstanceState == null) {
            openFragment(HistoryRecordFragment.class, "历史记录", "", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record;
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
    protected int getContainerId() {
        return R.id.fl_container;
    }
}
