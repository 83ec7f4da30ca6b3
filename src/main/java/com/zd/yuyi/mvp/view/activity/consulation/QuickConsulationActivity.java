/*
 * Hosts ConsulationSubmitFragment for writing a quick consultation; the overrides give the layout,
 * the status bar drawable and the container id.
 */
package com.zd.yuyi.mvp.view.activity.consulation;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationSubmitFragment;

public class QuickConsulationActivity extends FragmentActivity
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_create_quick_consulation;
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
        return R.id.fl_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // The parent's setup runs first. The fragment is then opened only on a fresh start, so a
        // fragment restored after recreation is not opened a second time.
        super.initView(savedInstanceState);
        if (savedInstanceState == null)
        {
            openFragment(ConsulationSubmitFragment.class, "咨询描述", "", false);
        }
    }
}
