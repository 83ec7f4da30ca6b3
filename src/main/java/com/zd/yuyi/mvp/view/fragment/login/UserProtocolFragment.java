/*
 * Shows the fragment_user_protocol layout as a titled page; initViews does no view setup of its
 * own.
 */
package com.zd.yuyi.mvp.view.fragment.login;

import android.view.View;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.TitledFragment;

public class UserProtocolFragment extends TitledFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_protocol;
    }

    @Override
    protected void initViews(View rootView) {

    }
}
