/*
 * Hosts the medical record list as a MedicalRecordFragment in the container view and sets the
 * screen title. The add button opens the details screen in add mode.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.os.Bundle;

import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;

public class MedicalRecordListActivity extends BaseSwipeBackActivity {
    public static MedicalRecordListActivity current;
    private MedicalRecordFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medical_record;
    }

    @Override
    protected void initView() {
        initTitleBar();
        setTitleText(getString(R.string.medical_records)); // 设置标题
        // After recreation the fragment manager restores the fragment, so the existing one is
        // reused instead of a second copy being added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof MedicalRecordFragment) {
            fragment = (MedicalRecordFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        fragment = new MedicalRecordFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment)
                .commit();
    }


    @OnClick(R.id.btn_add)
    void clickAddRecord(){
        // No record is passed, since start attaches one only in edit or view mode.
        MedicalRecordDetailsActivity.start(this, MedicalRecordDetailsActivity.MODE_ADD, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so that it does not keep the destroyed activity.
        current = null;
    }
}
