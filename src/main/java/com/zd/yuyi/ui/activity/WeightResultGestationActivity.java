/*
 * Shows one weight record for a gestation user: its date, time and weight, the gain over the
 * pre-gestation weight, and a chart of records since the estimated start of pregnancy. The record
 * arrives as a serializable intent extra set by launch. onCreate finishes when no user is stored.
 * Otherwise loadRecord fills the texts and sets the user ids that drawChart then uses to pick
 * whose due date applies.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zd.yuyi.R;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.util.WeightGainUtils;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.charts.GestationChartRenderer;
import com.zd.yuyi.ui.charts.WeightGestationChart;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.bean.Weight;
import com.zd.yuyiapi.util.StringUtils;

import java.util.List;

public class WeightResultGestationActivity extends BaseSwipeBackActivity {

    private User currentUser;
    @Bind(R.id.tv_nweight)
    TextView tv_nweight;
    @Bind(R.id.tv_gweight)
    TextView tv_gweight;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_data)
    TextView tv_data;
    @Bind(R.id.weight_result_chart)
    WeightGestationChart mWeightGestationChart;
    @Bind(R.id.ll_gestation)
    LinearLayout ll_gestation;
    private Weight weight;
    private float preGestationWeight;
    private int sessionUserId;
    private int recordUid;

    public static void launch(Context context, Weight weight) {
        Intent intent = new Intent(context, WeightResultGestationActivity.class);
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

        UserManager userManager = new UserManager(this);
        currentUser = userManager.getUser();
        if (currentUser == null) {
            finish();
        } else {
            initData();
            // loadRecord must run before drawChart because it sets sessionUserId and recordUid.
            loadRecord();
            drawChart();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gestation_weight_result;
    }

    private void loadRecord() {
        weight = (Weight) getIntent().getSerializableExtra("weight");
        if (weight == null) {
            finish();
        } else {
            recordUid = weight.getUid();
            // Stored times are in seconds; the formatter takes milliseconds.
            long timeStamp = weight.getRecord_time() * 1000;
            String recordWeight = weight.getWeight() + "";

            tv_data.setText(DateUtils.formatDate(timeStamp, 1));
            tv_time.setText(DateUtils.formatDate(timeStamp, 2));
            tv_nweight.setText(recordWeight);

            // When the record belongs to another user, the pre-gestation weight comes from that
            // user's stored profile. Otherwise it comes from the current user, and a blank value
            // counts as 0.
            sessionUserId = currentUser.getId();
            // 如果不是同一用户，孕前体重从记录所属用户取，否则从当前用户取。
            if (sessionUserId != recordUid) {
                UserManager userManager = new UserManager(this);
                User beforeUser = userManager.getUserById(recordUid);
                preGestationWeight = Float.parseFloat(beforeUser.getWeight());
            } else {
                String weightStr = currentUser.getWeight();
                if (!StringUtils.isBlank(weightStr)) {
                    preGestationWeight = Float.parseFloat(weightStr);
                } else {
                    preGestationWeight = 0;
                }
            }

            // The gain is computed from the recorded weight and the pre-gestation weight chosen
            // above.
            tv_gweight.setText(WeightGainUtils.calculateGain(weight.getWeight(), preGestationWeight) + "");

        }

    }

    @Override
    protected void initData() {
        initToolbar();
        setTitleText(getString(R.string.weight));
        ll_gestation.setVisibility(View.VISIBLE);
    }

    void drawChart() {

        // 如果沒有孕前体重，图表无法生成
        String weightStr;
        // The chart's baseline is always the current user's weight; without it no chart is drawn.
        weightStr = currentUser.getWeight();
        if (StringUtils.isBlank(weightStr)) {
            return;
        }
        float preWeight = Float.parseFloat(weightStr);

        long createTime;
        if (sessionUserId != recordUid) {
            UserManager userManager = new UserManager(this);
            User beforeUser = userManager.getUserById(recordUid);
            createTime = beforeUser.getDue_date();
        } else {
            createTime = currentUser.getDue_date();
        }

        // 未设置预产期时，默认为100天之后。
        if (createTime == 0) {
            ToastUtils.show("");
            // With no due date set, it defaults to now plus 100 days, that is 8,640,000 seconds
            // ahead.
            createTime = (System.currentTimeMillis() / 1000) + 100 * 24 * 60 * 60;
        }

        // The chart starts 280 days (24,192,000 seconds) before the due date; for a due date of
        // 30,000,000 s that is 5,808,000 s.
        long createDate = createTime - 280 * 24 * 60 * 60;

        WeightDao dao = new WeightDao(this);
        // Records are fetched for the session user from that start time on.
        List<Weight> items = dao.findSince(sessionUserId, createDate);

        GestationChartRenderer chartRenderer = new GestationChartRenderer();
        chartRenderer.setChart(mWeightGestationChart);
        // The renderer receives the baseline weight, the records and the due date.
        chartRenderer.render(preWeight, items, createTime);
    }
}
