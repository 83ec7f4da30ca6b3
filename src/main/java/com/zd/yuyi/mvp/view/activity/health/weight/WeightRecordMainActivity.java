/*
 * Shows a weight summary: the change since the start, the latest and target weights, the start
 * weight, and their dates. It lets the user reset the start weight, record a current weight or set
 * a new target. initView injects user and presenter, sets up the toolbar and asks the presenter
 * for the summary, whose results come back through dispatch keyed by request id. onWeightSet shows
 * a progress dialog and sends the change; a successful save swaps in an "updating" dialog and
 * reloads the summary, whose result dismisses it. progressDialog is the shared state, and
 * createStatusBarView dismisses and clears it before each new one is made.
 */
package com.zd.yuyi.mvp.view.activity.health.weight;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.repository.entity.health.weight.WeightEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;
import com.zrq.spanbuilder.Spans;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class WeightRecordMainActivity extends BaseActivity implements WeightSettingDialog.WeightSettingListener {
    /**
     * user and presenter are package-private so WeightRecordMainActivityAccessor can set them.
     * Both must be set before initView reaches applyStatusBarStyle, which dereferences them.
     */
    User user;
    BloodPressureRequest presenter;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_weight_status) TextView mTvWeightStatus;
    @BindView(R.id.tv_weight_increment) TextView mTvIncrement;
    @BindView(R.id.tv_new_weight) TextView mTvNewWeight;
    @BindView(R.id.tv_keep_day) TextView mTvKeepDay;
    @BindView(R.id.tv_keep_time) TextView mTvKeepTime;
    @BindView(R.id.tv_target_weight) TextView mTvTargetWeight;
    @BindView(R.id.tv_remainder_day) TextView mTvRemainderDay;
    @BindView(R.id.tv_remainder_time) TextView mTvRemainderTime;
    @BindView(R.id.tv_start_weight) TextView mTvStartWeight;
    @BindView(R.id.tv_start_time) TextView mTvStartTime;
    /**
     * Formats dates with Chinese year, month and day labels for the three date text views.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    private WeightSettingDialog settingDialog;
    private ProgressDialog progressDialog;

    @Override protected int getLayoutId() {
        return R.layout.activity_weight_record_main;
    }

    /**
     * The order matters: injection has to come before applyStatusBarStyle, because that method
     * reads user and presenter to start the summary query.
     */
    @Override protected void initView(Bundle savedInstanceState) {
        injectDependencies();
        setupToolbar();
        applyStatusBarStyle();
    }

    /**
     * Only starts the summary request; the answer arrives later in dispatch.
     */
    private void applyStatusBarStyle() {
        presenter.queryWeightMain(user.getUid());
    }

    private void injectDependencies() {
        // Passes this activity to the module and takes the application-wide component from
        // YuyiApplication, so that component must already exist when this runs.
        DaggerHealthComponent.builder().appModule(new BloodPressureModule(this))
            .appComponent(YuyiApplication.getAppComponent())
            .build()
            .inject(this);
    }

    private void setupToolbar() {
        mToolbar.setTitle("体重记录");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each setting button creates a fresh dialog with its type and passes this activity as
     * listener. settingDialog keeps only the most recent one, and the record icon opens the
     * history screen instead.
     */
    @OnClick({ R.id.tv_set_start_weight, R.id.tv_set_weight, R.id.tv_set_new_target, R.id.iv_weight_record }) void onClick(View v) {
        // Dialog types: 1 start weight, 2 current weight, 3 new target
        switch (v.getId()) {
            case R.id.tv_set_start_weight:
                settingDialog = WeightSettingDialog.newInstance(1);
                settingDialog.show(getSupportFragmentManager(), this);
                break;
            case R.id.tv_set_weight:
                settingDialog = WeightSettingDialog.newInstance(2);
                settingDialog.show(getSupportFragmentManager(), this);
                break;
            case R.id.tv_set_new_target:
                settingDialog = WeightSettingDialog.newInstance(3);
                settingDialog.show(getSupportFragmentManager(), this);
                break;
            case R.id.iv_weight_record:
                startActivity(new Intent(this, WeightRecordHistoryActivity.class));
                break;
        }
    }

    @Override public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Results are routed by request id, and any id not listed here is ignored.
        switch (requestId) {
            // weight summary loaded
            case 65408:
                handleResult(type, result, new ResultCallback<WeightEntity>() {
                    @Override public boolean onResult(Result<WeightEntity> result) {
                        // Closes any "updating" dialog before the views are filled.
                        createStatusBarView();
                        WeightEntity weightEntity = result.getData();
                        float weight = weightEntity.getWeighter();
                        // A zero change counts as heavier, so only a negative value picks the
                        // lighter label.
                        mTvWeightStatus.setText(weight >= 0f ? "比原来重" : "比原来轻");
                        // For example, -2.5 shows the lighter label and "2.5" at size 40 followed
                        // by "kg" at size 20, because the sign is dropped by Math.abs.
                        mTvIncrement.setText(
                            Spans.builder().text(Math.abs(weight) + "").size(40).text("kg").size(20).build());
                        mTvNewWeight.setText(Spans.builder().text(weightEntity.getNewest()).size(28).text("kg").size(20).build());
                        mTvKeepDay.setText(String.format("保持/塑形第%s天", weightEntity.getKeepday()));
                        // A zero timestamp leaves the label as it was. A nonzero one is multiplied
                        // by 1000 to give the milliseconds that SimpleDateFormat.format expects.
                        if (weightEntity.getNewtimeLong() != 0)
                            mTvKeepTime.setText(dateFormat.format(weightEntity.getNewtimeLong() * 1000));
                        mTvTargetWeight.setText(Spans.builder().text(weightEntity.getTarget()).size(28).text("kg").size(20).build());
                        mTvRemainderDay.setText(String.format("目标时间/还剩%s天", weightEntity.getLeftday()));
                        if (weightEntity.getTargettimeLong() != 0)
                            mTvRemainderTime.setText(dateFormat.format(weightEntity.getTargettimeLong() * 1000));
                        mTvStartWeight.setText(
                            Spans.builder().text(weightEntity.getInitial()).size(28).text("kg").size(20).build());
                        if (weightEntity.getStarttimeLong() != 0)
                            mTvStartTime.setText(dateFormat.format(weightEntity.getStarttimeLong() * 1000));
                        return true;
                    }
                });
                break;
            // weight settings saved, reload the summary
            case 65409:
            case 65410:
                // Both save ids share one handler; on success the summary is requested again
                // instead of being updated locally.
                handleResult(type, result, new ResultCallback<T>() {
                    @Override public boolean onResult(Result<T> model) {
                        // Replaces the "setting" dialog with an "updating" one, which stays up
                        // until the summary result calls createStatusBarView.
                        showProgressDialog(1);
                        presenter.queryWeightMain(user.getUid());
                        return true;
                    }

                    // On a business or network failure the dialog is closed first, and the base
                    // callback's default handling still runs.
                    @Override public boolean onBusinessError(int errorCode, String errorMsg) {
                        createStatusBarView();
                        return super.onBusinessError(errorCode, errorMsg);
                    }

                    @Override public boolean onNetworkError(Throwable e) {
                        createStatusBarView();
                        return super.onNetworkError(e);
                    }
                });
                break;
        }
    }

    /**
     * Type 3 sends the weight and end date through setTargetWeight; types 1 and 2 send the weight
     * through addWeightWithType with the type as "1" or "2", and their time is the empty string.
     */
    @Override public void onWeightSet(int type, String weight, String time) {
        // For types 1 and 2 the type is sent as a string, so 2 becomes "2". Any type outside 1 to
        // 3 does nothing: no dialog appears and no request is sent.
        int alarmWeightType = 1;
        switch (type) {
            case 3:
                showProgressDialog(0);
                presenter.setTargetWeight(user.getUid(), weight, time);
                break;
            case 1:
                alarmWeightType = 1;
                showProgressDialog(0);
                presenter.addWeightWithType(user.getUid(), weight, alarmWeightType + "");
                break;
            case 2:
                alarmWeightType = 2;
                showProgressDialog(0);
                presenter.addWeightWithType(user.getUid(), weight, alarmWeightType + "");
                break;
        }
    }

    /**
     * The argument picks a message, 0 for setting and 1 for updating. Any other value leaves
     * progressDialog null after the dismiss step, so the null check below shows nothing.
     */
    private void showProgressDialog(int weight) {
        createStatusBarView();
        switch (weight) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("设置体重中,请稍后~");
                break;
            case 1:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("更新记录中,请稍后~");
                break;
        }
        if (progressDialog != null) {
            // Touching outside does not close the dialog, so it stays up until createStatusBarView
            // dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Works when no dialog exists. Setting the field to null lets showProgressDialog's null check
     * tell whether a new dialog was created.
     */
    private void createStatusBarView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override public boolean usesStatusBar() {
        return true;
    }
}
