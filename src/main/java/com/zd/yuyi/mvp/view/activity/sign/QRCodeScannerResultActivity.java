/*
 * Shows a doctor's page for a scanned code by passing the doctorId extra from the launching intent
 * to DoctorMainPageFragment.
 */
package com.zd.yuyi.mvp.view.activity.sign;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.sign.DoctorMainPageFragment;

/**
 * 描述：二维码扫描结果
 */
public class QRCodeScannerResultActivity extends FragmentActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Runs only on first creation. The doctorId is copied into the fragment's arguments, which
        // are kept across recreation, so the restored fragment still has it. A missing extra is
        // passed on as null.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("doctorId", getIntent().getStringExtra("doctorId"));
            openFragmentWithArgs(DoctorMainPageFragment.class, "医生主页", "", args, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_scanner_result;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    protected int applyStatusBarStyle() {
        return R.id.container;
    }
}
