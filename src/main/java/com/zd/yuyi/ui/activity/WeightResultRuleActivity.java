/*
 * Shows one weight record in general mode: its date, time and value, plus a line chart of the same
 * user's records from the preceding week. The record comes in as a serializable intent extra set
 * by launch. loadRecord fills the texts and hands the record's owner and time to loadWeekRecords,
 * which queries the DAO and renders the chart.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.charts.RuleChartRenderer;
import com.zd.yuyiapi.bean.Weight;

import java.util.List;

public class WeightResultRuleActivity extends BaseSwipeBackActivity {

    private Weight weight;
    private Intent launchIntent;

    @Bind(R.id.tv_rweight)
    TextView tv_rweight;
    @Bind(R.id.tv_data)
    TextView tv_data;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.ll_rule)
    LinearLayout ll_rule;
    @Bind(R.id.weight_result_chart)
    LineChart mWeightChart;
    @Bind(R.id.month_tv)
    TextView mMonthText;
    RuleChartRenderer chartHelper = new RuleChartRenderer();

    public static void launch(Context context, Weight weight) {
        Intent intent = new Intent(context, WeightResultRuleActivity.class);
        Bundle bundle = null;
        // With a null record nothing is started.
        if (weight != null) {
            bundle = new Bundle();
            bundle.putSerializable("weight", weight);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        loadRecord();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weight_result;
    }

    private void loadRecord() {
        weight = (Weight) getIntent().getSerializableExtra("weight");
        if (weight == null) {
            finish();
        } else {
            // Record times are in seconds; they are turned into milliseconds for formatting and
            // for the chart.
            long timeStamp = weight.getRecord_time() * 1000;
            String recordWeight = weight.getWeight() + "";

            tv_data.setText(DateUtils.formatDate(timeStamp, 1));
            tv_time.setText(DateUtils.formatDate(timeStamp, 2));
            tv_rweight.setText(recordWeight);

            loadWeekRecords(weight.getUid(), timeStamp);
        }

    }

    @Override
    protected void initData() {
        initToolbar();
        setTitleText(getString(R.string.weight));
        ll_rule.setVisibility(View.VISIBLE);
    }

    void loadWeekRecords(int uid, long day) {
        long dayStampSec = day / 1000;
        // One week is 604,800 seconds, so a record at 1,000,000 s gives a lower stamp of 395,200
        // s.
        long weekAgo = day / 1000 - (7 * 24 * 60 * 60);

        WeightDao dao = new WeightDao(this);
        List<Weight> rs = dao.findBetween(uid, dayStampSec, weekAgo);

        chartHelper.attachChart(mWeightChart);
        // render takes the record time in milliseconds, the fetched records and a span of 7, and
        // returns the range label shown in mMonthText.
        String timeRanger = chartHelper.render(day, rs, 7);

        mMonthText.setText(timeRanger);
    }
}
