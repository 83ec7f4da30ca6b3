/*
 * Hosts the registration flow as a fragment container: the first time it is created it opens
 * FetchCodeFragment with empty arguments. Otherwise it only supplies the layout, the status-bar
 * settings and the container id to the base FragmentActivity.
 */
package com.zd.yuyi.mvp.view.activity.login;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.login.FetchCodeFragment;

public class RegisterActivity extends FragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The fragment is opened only on a fresh start; after recreation savedInstanceState is
        // non-null and no second copy is opened.
        if (savedInstanceState == null) {
            openFragment(FetchCodeFragment.class, "", "", false);
        }
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    /**
     * Despite its name, this override returns the id of the fl_container layout, not a style
     * value.
     */
    @Override
    protected int applyStatusBarStyle() {
        return R.id.fl_container;
    }
}
