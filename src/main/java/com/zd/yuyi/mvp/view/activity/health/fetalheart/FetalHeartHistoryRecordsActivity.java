/*
 * Hosts the fetal heart-rate history screen: on first creation it opens FetalHeartHistoryFragment
 * through the FragmentActivity base. It exposes a share icon that the fragment can show, hide and
 * wire up through showShare, hideShare and setShareClickListener. Activity results are passed on
 * to the Umeng share API, which is released when the activity is destroyed.
 */
package com.zd.yuyi.mvp.view.activity.health.fetalheart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHeartHistoryFragment;

/**
 * 胎心率历史记录页
 */
public class FetalHeartHistoryRecordsActivity extends FragmentActivity {

    @BindView(R.id.iv_share)
    ImageView mShare;

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fetal_heart_history_records;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Only on first creation; after recreation the fragment manager restores the fragment, so
        // opening it again would stack a second copy.
        if (savedInstanceState == null) {
            openFragment(FetalHeartHistoryFragment.class, "胎心率历史记录", "", false);
        }
    }

    @Override
    protected int applyStatusBarStyle() {
        return R.id.rcl_fetal_heart_history_records_container;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    public void showShare() {
        mShare.setVisibility(View.VISIBLE);
    }

    public void hideShare() {
        mShare.setVisibility(View.GONE);
    }

    public void setShareClickListener(View.OnClickListener listener) {
        mShare.setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
