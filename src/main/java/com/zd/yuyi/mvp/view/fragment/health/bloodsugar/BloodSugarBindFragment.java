/*
 * Shows the blood sugar entry screen with three actions, each routed by view id through one click
 * handler: bind a device, buy one in the store, or type a reading by hand. The device list is
 * opened for a result, the store is started plainly, and manual entry opens the input fragment
 * inside the host activity.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodsugar;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.activity.health.MyDevicesActivity;
import com.zd.yuyi.mvp.view.activity.health.store.StoreActivity;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.TitledFragment;

public class BloodSugarBindFragment extends TitledFragment {

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_sugar_bind;
    }

    /**
     * Manual entry needs the hosting activity to be a FragmentActivity, since the cast throws
     * ClassCastException otherwise.
     */
    @OnClick({R.id.btn_bind_dev, R.id.btn_jump_to_buy, R.id.tv_input_with_hand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_dev:
                Intent intent = new Intent(getContext(), MyDevicesActivity.class);
                // request code for the device list
                startActivityForResult(intent, 65280);
                break;
            case R.id.btn_jump_to_buy:
                startActivity(new Intent(getContext(), StoreActivity.class));
                break;
            case R.id.tv_input_with_hand:
                ((FragmentActivity) activity).openFragment(
                        BloodSugarInputFragment.class,
                        "血糖录入",
                        currentTitle,
                        false
                );
                break;
        }
    }
}
