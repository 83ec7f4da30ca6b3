/*
 * Displays one blood sugar record passed in the arguments under the key "data": its date, time,
 * meal type and value, plus a line chart of readings. initViews reads the parcel and, only when
 * one is present, fills the text fields first and then builds the chart; with no arguments the
 * layout stays as inflated. Both steps branch on the record's type, where 1 is before a meal and 2
 * after.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodsugar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.chart.BloodSugarChart;
import com.zd.yuyi.repository.entity.health.BloodSuagrDetailEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BloodSugarDetailFragment extends TitledFragment {
    private BloodSuagrDetailEntity detailEntity;

    @BindView(R.id.tv_day)
    TextView mDay;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_result_type)
    TextView mResultType;
    @BindView(R.id.tv_value)
    TextView mValue;
    @BindView(R.id.blood_pressure_chart)
    LineChart mBloodPressureChart;
    @BindView(R.id.month)
    TextView mMonth;

    private BloodSugarChart chartHelper;

    /**
     * Builds a new chart helper on each call, sets it up for the record's meal type, clears it,
     * then renders from the current system time with the fixed argument 7; the string render
     * returns is shown with the month suffix appended. For a type other than 1 or 2 the helper is
     * not set up and the label shows only the suffix.
     */
    private void updateChart() {
        chartHelper = new BloodSugarChart();

        switch (detailEntity.getBloodSugar().getType()) {
            case 1:    // 餐前
                chartHelper.setUp(mBloodPressureChart, true);
                break;
            case 2:    // 餐后
                chartHelper.setUp(mBloodPressureChart, false);
                break;
        }

        chartHelper.clear();
        String dateStr = "";
        switch (detailEntity.getBloodSugar().getType()) {
            case 1:
                // 获取系统时间
                long curTimeMillis = System.currentTimeMillis();
                dateStr = chartHelper.render(curTimeMillis, detailEntity.getEntities(), 7, true);
                break;
            case 2:
                long curMili = System.currentTimeMillis();
                dateStr = chartHelper.render(curMili, detailEntity.getEntities(), 7, false);
                break;
        }
        mMonth.setText(dateStr + "月");
    }


    private void showRecord() {
        // The stored time is multiplied by 1000 because DateFormat.format treats a Number as
        // milliseconds, so 1500000000 becomes 1500000000000.
        long recordTime = detailEntity.getBloodSugar().getRecordTime() * 1000L;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy / MM / dd", Locale.CHINA);
        SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String dateStr = formatter.format(recordTime);
        String timeStr = formatter1.format(recordTime);
        mDay.setText(dateStr);
        mTime.setText(timeStr);
        switch (detailEntity.getBloodSugar().getType()) {
            case 1:    // 餐前
                mResultType.setText("餐前血糖");
                break;
            case 2:  // 餐后
                mResultType.setText("餐后血糖");

                break;
        }
        mValue.setText(detailEntity.getBloodSugar().getValue());
    }

    @Override
    protected void initViews(View rootView) {
        Bundle args = getArguments();
        if (args != null) {
            detailEntity = args.getParcelable("data");
        }
        if (detailEntity != null) {
            showRecord();
            updateChart();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_sugar_detail;
    }
}
