/*
 * Help screen for fetal heart measurement: it supplies its layout id to TitledFragment, and
 * initViews adds no further behavior.
 */
package com.zd.yuyi.mvp.view.fragment.health.fetalheart;

import android.view.View;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.TitledFragment;

/**
 * 胎心率测量帮助
 */
public class FetalHeartHelperFragment extends TitledFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fetal_heart_helper;
    }

    @Override
    protected void initViews(View view) {

    }
}
