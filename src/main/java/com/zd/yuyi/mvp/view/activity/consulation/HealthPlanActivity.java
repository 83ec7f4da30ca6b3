/*
 * Hosts HealthPlanFragment. On a fresh start initView opens it with a title and an empty string;
 * after recreation it opens nothing, so the restored fragment stays. The other overrides give the
 * layout, the status bar drawable and the id of the fragment container.
 */
package com.zd.yuyi.mvp.view.activity.consulation;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.consulation.HealthPlanFragment;

public class HealthPlanActivity extends FragmentActivity
{
    @Override
    protected void initView(Bundle savedInstanceState)
    {
        if (savedInstanceState == null)
        {
            openFragment(HealthPlanFragment.class, "健康计划", "", false);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_health_plan;
    }

    @Override
    public int getStatusBarDrawable()
    {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar()
    {
        return true;
    }

    @Override
    protected int applyStatusBarStyle()
    {
        return R.id.fl_health_plan_container;
    }
}
