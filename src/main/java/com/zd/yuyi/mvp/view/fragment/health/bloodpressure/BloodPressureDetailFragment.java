/*
 * Shows one blood pressure reading passed in through the fragment arguments under the key "data".
 * It displays the reading's date, time, low and high pressure and heart rate. It also draws a line
 * chart of the entity's table and shows the month label that the chart returns. initViews reads
 * the entity, fills the text views, then sets up the chart, and does both only when an entity was
 * found. While the view exists, the hosting measure activity's about icon is hidden, and
 * onDestroyView shows it again.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodpressure;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.activity.health.bloodpressure.BloodPressureMeasureActivity;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.chart.BloodPressureChart;
import com.zd.yuyi.repository.entity.health.BloodPressureDetailEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BloodPressureDetailFragment extends TitledFragment {

    /**
     * Null until initViews reads the arguments; bindData and setupChart both dereference it, so
     * they run only after it is set.
     */
    private BloodPressureDetailEntity detailEntity;

    @BindView(R.id.month)TextView mMonth;
    @BindView(R.id.tv_day)TextView mDay;
    @BindView(R.id.tv_time)TextView mTime;
    @BindView(R.id.tv_diastole)TextView mDiastole;
    @BindView(R.id.tv_shrink)TextView mShrink;
    @BindView(R.id.tv_heartRate)TextView mHeartRate;
    @BindView(R.id.blood_pressure_chart)LineChart mBloodPressureChart;

    private void setupChart() {
        BloodPressureChart bloodPressureChart = new BloodPressureChart();
        bloodPressureChart.setUp(mBloodPressureChart);
        // render is given the current time rather than the reading's own time, and the string it
        // returns becomes the month label once the month suffix is appended.
        String selectMonth = bloodPressureChart.render(System.currentTimeMillis(), detailEntity.getTable(), 7);
        mMonth.setText(selectMonth+ "月");
    }

    private void bindData() {

        // record time is stored in seconds
        long time =  detailEntity.getBloodPressure().getRecordTime() * 1000L;

        // Both formatters use the same millisecond value; for example 1500000000 seconds becomes
        // 1500000000000 ms, which is then shown as "yyyy / MM / dd" for the day and "HH:mm" for
        // the time, in the China locale.
        String date = new SimpleDateFormat("yyyy / MM / dd", Locale.CHINA).format(time);
        String time1 = new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
        mDay.setText(date);
        mTime.setText(time1);

        mDiastole.setText(detailEntity.getBloodPressure().getLowPressure());
        mShrink.setText(detailEntity.getBloodPressure().getHighPressure());
        mHeartRate.setText(detailEntity.getBloodPressure().getHeartRate());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_pressure_detail;
    }

    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null)
            detailEntity = bundle.getParcelable("data");
        if (detailEntity != null) {
            bindData();
            setupChart();
        }
        // The icon is hidden whether or not data was found, and only when the host is a
        // BloodPressureMeasureActivity; onDestroyView undoes this for the same host type.
        Activity activity = this.activity;
        if (activity instanceof BloodPressureMeasureActivity) {
            BloodPressureMeasureActivity bloodPressureMeasureActivity = (BloodPressureMeasureActivity) activity;
            bloodPressureMeasureActivity.hideAboutIcon();
        }
    }

    @Override
    public void onDestroyView() {
        Activity activity = this.activity;
        if (activity instanceof BloodPressureMeasureActivity) {
            BloodPressureMeasureActivity bloodPressureMeasureActivity = (BloodPressureMeasureActivity) activity;
            bloodPressureMeasureActivity.showAboutIcon();
        }
        super.onDestroyView();
    }
}
