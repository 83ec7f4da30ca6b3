/*
 * Hosts the motion path screen: it uses the activity_motion_path layout and the bg_status_bar
 * status bar drawable, and on a fresh start opens MotionPathFragment with the title 运动路径 through
 * the inherited openFragment.
 */
package com.zd.yuyi.mvp.view.activity.health.step;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.health.step.MotionPathFragment;

/**
 *         运动路径
 */
public class MotionPathActivity extends FragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_motion_path;
    }

    @Override
    protected int applyStatusBarStyle() {
        return R.id.fl_container;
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
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment it already holds, and opening it again would add a second copy.
        if(savedInstanceState==null)
            openFragment(MotionPathFragment.class, "运动路径","",false);
    }
}
