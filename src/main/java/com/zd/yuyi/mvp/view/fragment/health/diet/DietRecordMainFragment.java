/*
 * A titled fragment that declares a refresh recycler view bound to rcl_diet_main; both its layout
 * method and its view setup method throw AbstractMethodError when called.
 */
package com.zd.yuyi.mvp.view.fragment.health.diet;

import android.view.View;

import butterknife.BindView;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class DietRecordMainFragment extends TitledFragment {

  @BindView(R.id.rcl_diet_main)
  RefreshRecycleView mRefreshRecycleView;

  @Override
  protected int getLayoutId() {
    throw new AbstractMethodError();
  }

  @Override
  protected void initViews(View view) {
    throw new AbstractMethodError();
  }
}
