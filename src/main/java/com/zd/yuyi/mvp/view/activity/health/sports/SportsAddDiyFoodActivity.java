/*
 * Form screen that creates a user-defined sports item from a name, an exercise time and a calorie
 * value. onClickSave validates the three fields, shows a blocking progress dialog and sends them
 * with the user's id through the injected request object. The reply comes back through dispatch,
 * which on success returns the new item's id to the caller as the sport_id extra with RESULT_OK
 * and finishes. The injector must run in initView before any click can reach the request object.
 */
package com.zd.yuyi.mvp.view.activity.health.sports;

import android.app.Activity;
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
import com.zd.yuyi.repository.entity.health.sports.SportsDayRecordEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import javax.inject.Inject;

public class SportsAddDiyFoodActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_time)
    EditText mEtTime;
    @BindView(R.id.et_ca)
    EditText mEtCa;

    @Inject
    BloodPressureRequest presenter;
    @Inject
    User user;

    /**
     * At most one dialog is referenced at a time; showProgress dismisses the previous one before
     * replacing it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sports_food;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initInjector();
        initToolbar();
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }


    /**
     * Fills presenter and user from the health component, which is built from the application
     * component and a module constructed with this activity.
     */
    private void initInjector() {
        DaggerHealthComponent.builder()
                .appModule(new BloodPressureModule(this))
                .appComponent(YuyiApplication.getAppComponent())
                .build()
                .inject(this);
    }

    private void initToolbar() {
        mToolbar.setTitle("自定义运动项目");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_save)
    void onClickSave() {
        // Fields are checked in the order name, time, calorie after trimming, so whitespace-only
        // input counts as empty; the first empty one gets a toast anchored on it and no request is
        // sent.
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UiUtils.showToast(mEtName, "项目名称不能为空");
            return;
        }
        String time = mEtTime.getText().toString().trim();
        if (TextUtils.isEmpty(time)) {
            UiUtils.showToast(mEtTime, "运动时间不能为空");
            return;
        }
        String calorie = mEtCa.getText().toString().trim();
        if (TextUtils.isEmpty(calorie)) {
            UiUtils.showToast(mEtCa, "消耗卡路里不能为空");
            return;
        }
        // The dialog is shown before the request so it is up while the reply is pending; dispatch
        // dismisses it.
        showProgress();
        presenter.addSportsToDiy(user.getUid(), name, time, calorie);

    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            // Only this request id is handled. Results of any other request are ignored.
            case 65427:
                handleResult(type, result, new ResultCallback<SportsDayRecordEntity>() {

                    @Override
                    public boolean onResult(Result<SportsDayRecordEntity> result) {
                        Toast.makeText(SportsAddDiyFoodActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // The new item's id from the response is what the caller receives as
                        // sport_id.
                        intent.putExtra("sport_id", result.getData().getId());
                        SportsAddDiyFoodActivity.this.setResult(Activity.RESULT_OK, intent);
                        SportsAddDiyFoodActivity.this.finish();
                        return true;
                    }

                });
                // Runs after handleResult whatever the outcome, so the dialog also closes on
                // errors.
                dismissProgress();
                break;
        }
    }

    private void showProgress() {
        // Closing any earlier dialog first keeps repeated saves from leaving an orphaned dialog on
        // screen.
        dismissProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在添加自定义运动项目, 请稍后~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
