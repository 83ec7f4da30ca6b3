/*
 * Shows one blood sugar reading passed in through an Intent, and a line chart of readings of the
 * same kind from the same device over the seven days up to that reading. start packs the reading
 * under the "bs" key; onCreate then runs initToolbar and initData, which reads the reading back,
 * fills the four labels and calls loadChart. loadChart queries the local store and hands the
 * result to BloodSugarChartHelper, whose returned title goes into the month label.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;
import com.zd.yuyi.data.dao.BloodSugarDao;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.charts.BloodSugarChartHelper;
import com.zd.yuyiapi.bean.NewBloodSugar;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarResultActivity extends BaseSwipeBackActivity {

    @Bind(R.id.tv_timing)
    TextView tv_timing;
    @Bind(R.id.tv_data)
    TextView tv_data;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_bs)
    TextView tv_bs;

    private NewBloodSugar bloodSugar;

    public static void start(Context context, NewBloodSugar bs) {
        Intent intent = new Intent(context, BloodSugarResultActivity.class);
        // With a null reading the Intent is built but never started, so the call does nothing
        // visible.
        if (bs != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bs", bs);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bs_result;
    }

    protected void initData() {
        // The key must match the "bs" used in start; without the extra the screen closes at once
        // instead of showing empty labels.
        bloodSugar = (NewBloodSugar) getIntent().getSerializableExtra("bs");
        if (bloodSugar == null) {
            finish();
            return;
        }
        // recvTime is in seconds, which is why it is multiplied by 1000 before formatting and
        // before being passed to the chart helper.
        long recvTime = bloodSugar.recvTime();
        int bgState = bloodSugar.getBgState();
        // Concatenating with an empty string turns the numeric glucose value into the text the
        // label needs.
        String bloodGlu = "" + bloodSugar.getBloodGlu();

        tv_data.setText(DateUtils.formatTime(recvTime * 1000L, 1));
        tv_time.setText(DateUtils.formatTime(recvTime * 1000L, 2));
        // A bgState of 2 is shown as 餐前 and any other value as 餐后.
        tv_timing.setText(bgState == 2 ? "餐前" : "餐后");
        tv_bs.setText(bloodGlu);

        loadChart(bloodSugar.getDevid(), recvTime);
    }

    @Override
    public void initToolbar() {
        showBackButton();
        setTitleText(getString(R.string.bloodsugar));
    }

    /**
     * One helper instance per activity, created with the activity and used by loadChart.
     */
    BloodSugarChartHelper chartHelper = new BloodSugarChartHelper();

    void loadChart(int devid_id, long time) {
        // The query covers the 604800 seconds before the reading and filters by the same bgState,
        // so before-meal and after-meal readings are never mixed; for time 1000000 the window is
        // 395200 to 1000000. The device id is passed as text, and the array holds a single series.
        BloodSugarDao dao = new BloodSugarDao(this);
        // records of the last seven days; time is in seconds
        List[] datas = new ArrayList[]{
                (ArrayList) dao.queryBloodSugar(devid_id + "", time - 7 * 24 * 60 * 60, time, bloodSugar.getBgState())
        };

        chartHelper.initChart(mBloodSugarChart);
        // The chart gets the end time in milliseconds; the string it returns becomes the month
        // label text.
        String title = chartHelper.setChartData(time * 1000L, datas, 7);
        mMonthText.setText(title);
    }

    /**
     * These two views are filled in by the generated binder and must be bound before initData
     * runs, because loadChart uses them.
     */
    @Bind(R.id.blood_sugar_chart)
    LineChart mBloodSugarChart;

    @Bind(R.id.month_tv)
    TextView mMonthText;

}
