/*
 * Shows the product center page with its title and a back button. The binder routes clicks on its
 * four text views to onClick, which branches on the view id.
 */
package com.zd.yuyi.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;

public class ProductCenterActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_center;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.product_center));
        showBackButton();
    }

    /**
     * One handler serves all four views, and view.getId() selects the matching case.
     */
    @OnClick({R.id.tv_bp, R.id.tv_bs, R.id.tv_fetal_heart, R.id.tv_electrocardio})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bp:
                break;
            case R.id.tv_bs:
                break;
            case R.id.tv_fetal_heart:
                break;
            case R.id.tv_electrocardio:
                break;
        }
    }
}
