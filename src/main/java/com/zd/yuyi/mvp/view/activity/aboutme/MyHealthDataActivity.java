/*
 * Hosts MyHealthFragment in fl_my_health_data_container with the title 健康数据, opened through
 * FragmentActivity's openFragment on a screen that uses the status-bar drawable.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.aboutme.MyHealthFragment;

/**
 * 健康数据activity
 */

public class MyHealthDataActivity extends FragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_health_data;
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
        return R.id.fl_my_health_data_container;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Skipped when state is restored, so the restored fragment is not added a second time.
        if(savedInstanceState == null){
            openFragment(MyHealthFragment.class,"健康数据","",false);
        }
    }
}
