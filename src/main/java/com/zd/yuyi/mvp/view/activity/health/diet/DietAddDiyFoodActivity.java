/*
 * Form screen that uploads a user-defined food and returns its id to the caller. The save click
 * checks four text fields in order, shows a modal progress dialog and asks the injected request
 * object to add the food for the injected user. The answer arrives later in dispatch, which on
 * success puts the new id into the result intent under food_id, sets RESULT_OK and finishes.
 * Dagger injection runs in initView and must happen before any click can reach presenter or user.
 */
package com.zd.yuyi.mvp.view.activity.health.diet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.repository.entity.health.diet.FoodDiyEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import javax.inject.Inject;

public class DietAddDiyFoodActivity extends BaseActivity {

    @Inject
    BloodPressureRequest presenter;
    @Inject
    User user;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_num)
    EditText mEtNum;
    @BindView(R.id.et_unit)
    EditText mEtUnit;
    @BindView(R.id.et_ca)
    EditText mEtCa;

    /**
     * Holds at most one dialog at a time: showProgress replaces it and dismissProgress clears it.
     */
    private ProgressDialog progressDialog;


    /**
     * The field is set to null only when the dialog is showing, so a dialog that was never shown
     * keeps its reference until the next showProgress.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    private void injectComponent() {
        DaggerHealthComponent.builder()
                .appModule(new BloodPressureModule(this))
                .appComponent(YuyiApplication.getAppComponent())
                .build()
                .inject(this);
    }

    private void initToolbar() {
        mToolbar.setTitle("自定义食物");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DietAddDiyFoodActivity.this.finish();
            }
        });
    }

    /**
     * Dismisses any earlier dialog first, so repeated saves do not leave two dialogs on screen.
     * Touches outside the dialog do not cancel it.
     */
    private void showProgress() {
        dismissProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在添加自定义食物, 请稍后~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            // answer to the upload of a custom food
            case 65384:
                // On success the new food id goes back to the caller; for example, an entity with
                // id 12 comes back as extra food_id = 12 with RESULT_OK.
                handleResult(type, result, new ResultCallback<FoodDiyEntity>() {
                    @Override
                    public boolean onResult(Result<FoodDiyEntity> result) {
                        Toast.makeText(DietAddDiyFoodActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();
                        Intent data = new Intent();
                        data.putExtra("food_id", result.getData().getId());
                        setResult(RESULT_OK, data);
                        finish();
                        return true;
                    }
                });
                // Runs for every answer to this request, success or error, so the dialog does not
                // stay up after a failed upload.
                dismissProgress();
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        injectComponent();
        initToolbar();
    }

    /**
     * Checks name, number, unit and calorie in that order and stops at the first blank one,
     * showing a toast on that field. Values are trimmed, so input made only of spaces counts as
     * empty. All four are sent as strings, with no numeric parsing here.
     */
    @OnClick(R.id.btn_save)
    void onClickSave() {
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UiUtils.showToast(mEtName, "食物名称不能为空");
            return;
        }
        String num = mEtNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            UiUtils.showToast(mEtNum, "食物数量不能为空");
            return;
        }
        String unit = mEtUnit.getText().toString().trim();
        if (TextUtils.isEmpty(unit)) {
            UiUtils.showToast(mEtUnit, "食物单位不能为空");
            return;
        }
        String ca = mEtCa.getText().toString().trim();
        if (TextUtils.isEmpty(ca)) {
            UiUtils.showToast(mEtCa, "食物卡路里不能为空");
            return;
        }
        showProgress();
        presenter.addFoodToDiy(user.getUid(), name, num, unit, ca);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diet_add_diy_food;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }
}
