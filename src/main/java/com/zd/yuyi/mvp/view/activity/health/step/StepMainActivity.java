/*
 * Shows today's step summary and lets the user pick a new step target. initView injects user and
 * presenter, sets up the toolbar, then asks for today's record. Responses come back through
 * dispatch, keyed by request id. 0xff86 fills the text views and the progress ring. 0xff87
 * delivers a list of target values that opens StepTargetDialogFragment; its choice returns through
 * onTargetSelected to presenter.setStepTarget. 0xff88 confirms the change and queries today's
 * record again. One progressDialog field is shared: showProgressDialog replaces it, and
 * createStatusBarView closes and clears it.
 */
package com.zd.yuyi.mvp.view.activity.health.step;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.widget.StepProgressBar;
import com.zd.yuyi.repository.entity.health.step.StepTodayRecordEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class StepMainActivity extends BaseActivity
        implements StepTargetDialogFragment.OnTargetSelectedListener {
    /**
     * Filled through StepMainActivityAccessor when initInjector runs; its uid is passed to every
     * presenter query.
     */
    User user;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_today)
    TextView mTvToday;
    @BindView(R.id.tv_today_step)
    TextView mTvTodayStep;
    @BindView(R.id.tv_yestoday_step)
    TextView mTvYestodayStep;
    @BindView(R.id.tv_target_step)
    TextView mTvTargetStep;
    @BindView(R.id.tv_target_left)
    TextView mTvTTargetLeft;
    @BindView(R.id.tv_today_km)
    TextView mTvTodayKm;
    @BindView(R.id.tv_save_gasoline)
    TextView mTvSaveGasoline;
    @BindView(R.id.tv_use_ca)
    TextView mTvUseCa;
    @BindView(R.id.tv_burns_fat)
    TextView mTvBurnsFat;
    @BindView(R.id.step_progress)
    StepProgressBar mRpb;

    /**
     * Formats the header date as year/month/day separated by slashes.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    /**
     * Package-private so StepMainActivityAccessor can set it during inject; it stays null until
     * initInjector has run.
     */
    BloodPressureRequest presenter;
    private ProgressDialog progressDialog;
    private StepTargetDialogFragment targetDialog;

    /**
     * Despite its name, this only closes the current progress dialog if it is showing and forgets
     * it. With no dialog it just leaves the field null, so it can be called before any response
     * handling.
     */
    private void createStatusBarView() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private void initData() {
        mRpb.setAnimationDuration(1000);
        // A default ceiling of 10000 steps, kept until a record with a non-zero target replaces
        // it.
        mRpb.setMaxProgress(10000);
        mRpb.setProgressArgbColor(true);
        mTvToday.setText(dateFormat.format(Calendar.getInstance().getTime()));
        // Needs presenter and user, which are only set once initInjector has run.
        presenter.queryStepRecordToday(user.getUid());
    }

    private void initInjector() {
        DaggerHealthComponent.ComponentBuilder builder = DaggerHealthComponent.newBuilder();
        builder.appModule(new BloodPressureModule(this));
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.build().inject(this);
    }

    private void initToolbar() {
        mToolbar.setTitle("步数记录");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The order matters: initData calls the presenter, so injection must happen first.
        initInjector();
        initToolbar();
        initData();
    }

    @OnClick({R.id.tv_set_new_target, R.id.tv_path, R.id.iv_step_record})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_set_new_target://设置新目标
                // Type 2 shows the "querying target" message until the 0xff87 response closes it.
                showProgressDialog(2);
                presenter.querySelectStepTarget(user.getUid());
                break;
            case R.id.tv_path://运动路径
                startActivity(new Intent(this,MotionPathActivity.class));
                break;
            case R.id.iv_step_record://步数记录
                startActivity(new Intent(this, StepRecordHistoryActivity.class));
                break;
        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, final Result<T> result) {
        switch (requestId) {
            case 0xff87:
                // Closes the query dialog before the target list is shown.
                createStatusBarView();
                handleResult(type, result, new ResultCallback<List<String>>() {
                    @Override
                    public boolean onResult(Result<List<String>> result) {
                        targetDialog = StepTargetDialogFragment.newInstance();
                        // The cast requires the data to be an ArrayList, because show only accepts
                        // that type.
                        targetDialog.show(getSupportFragmentManager(), (ArrayList<String>) result.getData(), StepMainActivity.this);
                        return true;
                    }
                });
                break;
            case 0xff88:
                createStatusBarView();
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        // Opens the "updating record" dialog; it stays up until the 0xff86 result
                        // of the re-query below reaches createStatusBarView.
                        showProgressDialog(1);
                        Toast.makeText(StepMainActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
                        presenter.queryStepRecordToday(user.getUid());
                        return true;
                    }
                });
                break;
            case 0xff86:
                handleResult(type, result, new ResultCallback<StepTodayRecordEntity>() {
                    @Override
                    public boolean onResult(Result<StepTodayRecordEntity> result) {
                        createStatusBarView();
                        StepTodayRecordEntity entity = result.getData();
                        mTvTodayStep.setText(entity.getSteps());
                        mTvYestodayStep.setText(entity.getYesterdaysteps());
                        mTvTargetStep.setText(String.format("目标步数%s步", entity.getTarget_steps()));
                        // A target of "0" keeps the previous maximum (10000 on first load) rather
                        // than setting a zero ceiling.
                        if (!entity.getTarget_steps().equals("0")) {
                            //根据目标步设置最大值
                            mRpb.setMaxProgress(Integer.parseInt(entity.getTarget_steps()));
                        }
                        mRpb.setThirdText("昨日:" + entity.getYesterdaysteps());
                        // The step strings must be plain integers, or parseInt throws a
                        // NumberFormatException.
                        mRpb.setCurrentProgress(Integer.parseInt(entity.getSteps()));
                        // The server supplies left directly. For example, left = -500 gives
                        // "已超越目标步数500步" through Math.abs, while left = 1200 gives "距目标步数还差1200步".
                        int left = entity.getLeft();//距目标还差的步数
                        if (left >= 0) {
                            mTvTTargetLeft.setText(String.format("距目标步数还差%s步", left + ""));
                        } else {
                            mTvTTargetLeft.setText(String.format("已超越目标步数%s步", Math.abs(left) + ""));
                        }
                        mTvTodayKm.setText(String.format("今日走了%s公里",entity.getKilometre()));
                        mTvSaveGasoline.setText(String.format("相当于节省了%s升汽油",entity.getPetrol()));
                        mTvUseCa.setText(String.format("消耗了%s千卡",entity.getCalorie()));
                        mTvBurnsFat.setText(String.format("相当燃烧了%s克脂肪",entity.getFat()));
                        return true;
                    }
                });
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step_main;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    public void onTargetSelected(String target) {
        showProgressDialog(0);
        presenter.setStepTarget(user.getUid(), target);
    }

    /**
     * Closes any existing dialog first, so only one is tracked at a time. Types 0, 1 and 2 choose
     * the message. Any other type leaves progressDialog null after createStatusBarView, so nothing
     * is shown.
     */
    private void showProgressDialog(int type) {
        createStatusBarView();
        switch (type) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("设置目标步数中,请稍后~");
                break;
            case 1:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("更新记录中,请稍后~");
                break;
            case 2:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("查询步数目标中,请稍后~");
                break;
        }
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
