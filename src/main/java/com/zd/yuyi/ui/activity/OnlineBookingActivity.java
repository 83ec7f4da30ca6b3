/*
 * Shows the online booking page with a title and a back button. The gene detection button opens
 * GeneDetection1Activity, and the other button only shows a toast with the incoming string.
 */
package com.zd.yuyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ToastUtils;

public class OnlineBookingActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_booking;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.online_booking));
        showBackButton();
    }

    /**
     * Both ids reach this method through the binder's listeners. The switch picks the action from
     * the clicked view's id, and any other id does nothing.
     */
    @OnClick({R.id.ib_gene_detection, R.id.ib_coming_soon})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_gene_detection:
                startActivity(new Intent(this, GeneDetection1Activity.class));
                break;
            case R.id.ib_coming_soon:
                ToastUtils.show(getString(R.string.incoming));
                break;
        }
    }
}
