/*
 * Hosts the doctor list by opening MyDoctorFragment titled 我的医生 on first creation. It also
 * supplies the layout, status bar drawable and container id that the FragmentActivity base asks
 * for.
 */
package com.zd.yuyi.mvp.view.activity.sign;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.sign.MyDoctorFragment;

public class MyDoctorsActivity extends FragmentActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Skipped on recreation, because the fragment manager restores the fragment already added
        // and opening it again would add a second copy.
        if (savedInstanceState == null) {
            openFragment(MyDoctorFragment.class, "我的医生", "", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_doctors;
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
    protected int applyStatusBarStyle() {
        return R.id.fl_container;
    }
}
