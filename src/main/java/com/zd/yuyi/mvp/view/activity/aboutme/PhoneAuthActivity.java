/*
 * Permission settings screen. initView sets up a white-titled toolbar whose back arrow finishes
 * the activity, and the btn_to_auth button passes this activity and a label to AutoStartItem.open.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.autostart.AutoStartItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.BaseActivity;

public class PhoneAuthActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private void initToolbar() {
        mToolbar.setTitle("权限设置");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar();
    }

    /**
     * Wired by PhoneAuthActivity_ViewBinding, which calls this method through a debouncing click
     * listener.
     */
    @OnClick(R.id.btn_to_auth)
    void onAuthClick(){
        AutoStartItem.open(this,"核心服务持续运行");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_auth;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

}
