/*
 * Shows the user's sports totals for today and yesterday and a list of today's entries, and lets
 * the user add entries. initView injects the user and presenter through Dagger, sets up the
 * toolbar, and then builds the adapter and sends the first querySportsMain. Answers come back
 * through dispatch, keyed by request id: 65430 fills the two time texts and the list, and 65429
 * shows a toast and queries again. The record and DIY buttons start child screens with request
 * code 65280. An OK result from either one sends its sport_id to addSportsToRecord behind a
 * progress dialog.
 */
package com.zd.yuyi.mvp.view.activity.health.sports;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;
import app.device.request.BloodPressureRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RecyclerViewUtils;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.repository.entity.health.sports.SportsHomeEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

/**
 * <p>
 * 运动记录
 */
public class SportsRecordMainActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_today_sport_time)
    TextView mTvTodaySportTime;

    @BindView(R.id.tv_lastday_sport_time)
    TextView mTvLastDaySportTime;

    @BindView(R.id.rcl_sports)
    RecyclerView mRvSports;

    /**
     * Filled by the Dagger inject call in initInjector and null before it; initRecyclerView and
     * every add read its uid.
     */
    User user;

    BloodPressureRequest presenter;

    /**
     * Non-null only between showProgressDialog and the next createStatusBarView that finds it
     * showing.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must run first, because initRecyclerView immediately uses presenter and user,
        // which stay null until inject runs.
        initInjector();
        initToolbar();
        initRecyclerView();
    }

    /**
     * Dismisses and drops the progress dialog only if it is showing; a dialog that exists but is
     * not showing stays referenced.
     */
    private void createStatusBarView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void initRecyclerView() {
        adapter = new SportsHomeAdapter();
        RecyclerViewUtils.setupRecyclerView(this, mRvSports, adapter, 2);
        // The first query goes out only after the adapter exists, so a 65430 result always has an
        // adapter to fill.
        presenter.querySportsMain(user.getUid());
    }

    /**
     * The record and DIY buttons share request code 65280, so onActivityResult handles both alike
     * and expects a sport_id from either. The history icon opens a screen without asking for a
     * result.
     */
    @OnClick({R.id.iv_weight_record, R.id.tv_add_new_sports_diy, R.id.tv_add_new_sports_record})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_new_sports_record: {
                Intent intent = new Intent(SportsRecordMainActivity.this, SportsDiyListActivity.class);
                startActivityForResult(intent, 65280);
            }
            break;
            case R.id.tv_add_new_sports_diy: {
                Intent intent = new Intent(SportsRecordMainActivity.this, SportsAddDiyFoodActivity.class);
                startActivityForResult(intent, 65280);
            }
            break;
            case R.id.iv_weight_record: {
                Intent intent = new Intent(SportsRecordMainActivity.this, SportsRecordHistoryActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    private void initInjector() {
        DaggerHealthComponent.builder()
                .appModule(new BloodPressureModule(this))
                .appComponent(YuyiApplication.getAppComponent())
                .build()
                .inject(this);
    }

    private void initToolbar() {
        mToolbar.setTitle("运动训练");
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

    private void showProgressDialog() {
        // Any dialog still showing is closed first, so repeated adds never stack dialogs.
        createStatusBarView();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在添加运动项目, 请稍后~");
        // Touches outside the dialog do not close it, so it normally stays until a 65429 result
        // closes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for code 65280 starts an add; a cancelled child screen adds nothing.
        // getStringExtra gives null when sport_id is absent, and that null is passed to the
        // presenter unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 65280) {
                String sportId = data.getStringExtra("sport_id");
                showProgressDialog();
                presenter.addSportsToRecord(user.getUid(), sportId);
            }
        }
    }

    /**
     * Static, so it holds no reference to the activity; it binds each DaySports to one
     * item_sports_home row.
     */
    private static class SportsHomeAdapter extends BaseQuickAdapter<SportsHomeEntity.DaySports, BaseViewHolder> {

        public SportsHomeAdapter() {
            super(R.layout.item_sports_home);
        }

        @Override
        protected void convert(BaseViewHolder helper, SportsHomeEntity.DaySports item) {
            helper.setText(R.id.tv_time, item.getHour());
            helper.setText(R.id.tv_type, item.getName());
            helper.setText(R.id.tv_use_ca, String.format("%s千卡", item.getCalorie()));
            // An empty minute string puts the sport name in the time slot. Otherwise "135" gives
            // 2h15min and "45" gives 45min, and a non-numeric string makes parseInt throw
            // NumberFormatException.
            String min = item.getMinute();
            if (TextUtils.isEmpty(min)) {
                helper.setText(R.id.tv_use_time, item.getName());
            } else {
                int minute = Integer.parseInt(min);
                int hour = minute / 60;
                int remindMinute = minute % 60;
                if (hour != 0) {
                    helper.setText(R.id.tv_use_time,
                            hour + "h" + remindMinute + "min");
                } else {
                    helper.setText(R.id.tv_use_time,
                            remindMinute + "min");
                }
            }

        }
    }

    /**
     * Created in initRecyclerView; the 65430 branch of dispatch swaps in new rows with setNewData.
     */
    private SportsHomeAdapter adapter;

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Results are routed by request id, and ids other than 65430 and 65429 are ignored.
        switch (requestId) {

            case 65430: {
                handleResult(type, result, new ResultCallback<SportsHomeEntity>() {
                    @Override
                    public boolean onResult(Result<SportsHomeEntity> result) {
                        // Today's total is shown without a prefix and yesterday's with "昨天:";
                        // setNewData replaces the whole list rather than appending.
                        setSportsTimeText(result.getData().getTodaytime(), mTvTodaySportTime, true);
                        setSportsTimeText(result.getData().getYesterdaytime(), mTvLastDaySportTime, false);
                        adapter.setNewData(result.getData().getRecord());
                        return true;
                    }
                });
            }
            break;
            case 65429: {
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        Toast.makeText(SportsRecordMainActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();
                        // Querying again after an add refreshes the totals and the list so they
                        // include the new entry.
                        presenter.querySportsMain(user.getUid());
                        return true;
                    }
                });
                // This sits outside the callback, so the progress dialog closes after every 65429
                // result, whatever the callback did.
                createStatusBarView();
            }
            break;
        }
    }

    /**
     * Splits minutes into hours and a remainder, showing hours only from 60 minutes up. For
     * example, 75 gives "1h15min", 40 gives "40min", and yesterday's 75 gives "昨天:1h15min".
     */
    private void setSportsTimeText(int minutes, TextView textView, boolean isToday) {
        int hour = minutes / 60;
        int remindMinute = minutes % 60;
        String today;
        if (isToday) {
            today = "";
        } else {
            today = "昨天:";
        }
        if (hour != 0) {
            textView.setText(today +
                    hour + "h" + remindMinute + "min");
        } else {
            textView.setText(today +
                    remindMinute + "min");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sports_record_main;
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
