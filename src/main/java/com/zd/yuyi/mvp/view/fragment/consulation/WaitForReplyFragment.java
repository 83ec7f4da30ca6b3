/*
 * A screen with nothing to set up at creation, whose done button simply finishes the hosting
 * activity.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.view.View;

import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.TitledFragment;

public class WaitForReplyFragment extends TitledFragment {

  @Override
  protected void initViews(View rootView) {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_wait_for_reply;
  }

  @OnClick(R.id.btn_consulation_done)
  public void onViewClick() {
    activity.finish();
  }
}
