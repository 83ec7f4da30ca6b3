/*
 * Base for activities that host a stack of fragments under a toolbar. It builds a
 * FragmentNavigator for the container id and opens fragments through it. Both toolbar navigation
 * and the back key go to navigateBack. initView sets up the toolbar that ButterKnife binds.
 */
package com.zd.yuyi.mvp.view.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.zd.yuyi.R;
import com.zd.yuyi.app.util.FragmentNavigator;

public abstract class FragmentActivity extends BaseActivity{
    protected FragmentNavigator navigator;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public FragmentActivity(){
        // Runs in the constructor, so getFragmentContainerId is called before the subclass's
        // constructor body and field initializers. An override must not depend on instance state.
        navigator = new FragmentNavigator(getSupportFragmentManager(), getFragmentContainerId());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title is cleared and setupToolbar is called before setSupportActionBar, so subclass
        // changes apply before the toolbar becomes the action bar.
        mToolbar.setTitle("");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(getNavigationIcon());
        setupToolbar(mToolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
    }

    public void navigateBack() {
        // With one entry left the activity finishes; with three entries it pops back to the
        // second.
        if (navigator.getBackStackCount() == 1) {
            finish();
        }else{
            navigator.popFragment();
        }
    }

    @Override
    public void onBackPressed(){
        navigateBack();
    }

    // Subclasses name the container through applyStatusBarStyle() or getContainerId().
    protected int getFragmentContainerId() { return applyStatusBarStyle(); }
    protected int applyStatusBarStyle() { return getContainerId(); }
    protected int getContainerId() { return 0; }

    protected void setupToolbar(Toolbar toolbar){

    }

    public int getNavigationIcon(){
        return R.drawable.back;
    }

    public void openFragment(Class<? extends BaseFragment<? extends FragmentActivity>> clz, String currentTitle, String prevTitle,boolean addToBackStack){
        navigator.showFragmentWithTitles(clz, currentTitle, prevTitle, addToBackStack);
    }

    public void openFragmentWithArgs(Class<? extends BaseFragment<? extends FragmentActivity>> clz, String currentTitle, String prevTitle, Bundle args, boolean addToBackStack){
        navigator.showFragmentWithArgs(clz, args, currentTitle, prevTitle, addToBackStack);
    }

    public void setToolbarTitle(String title) {
        mToolbar.setTitle(title);
    }
}
