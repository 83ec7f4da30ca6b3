/*
 * An expandable step history list made of month header rows, day rows and one chart row (type 666)
 * that draws a line chart in month or week mode. Binding the chart row stores its tab and label
 * views, attaches the chart, and asks the presenter for chart data. That data comes back through
 * setRecords. toggleMode switches the chart between a 30-day view of allRecords and a 7-day view
 * of weekRecords. monthTab, weekTab and monthLabel are assigned only when the chart row binds, so
 * toggleMode and setRecords rely on that bind having happened first.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.device.request.BloodPressureRequest;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.mvp.view.adapter.entity.StepHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.widget.chart.StepChartHelper;
import com.zd.yuyi.repository.entity.health.step.StepChartEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StepRecordHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Prints only the month with surrounding spaces, for example " 03月 ".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(" MM月 ", Locale.CHINA);

    private BloodPressureRequest presenter;
    private String userId;
    private StepChartHelper chartHelper;
    private TextView monthTab, monthLabel, weekTab;
    private int viewMode = 1;//1:月视图 2:周视图
    private List<StepChartEntity> allRecords = new ArrayList<>();
    /**
     * Stays null until the first switch to week mode. It is then filled once from allRecords,
     * keeping only records of the last seven days, and reused on later switches until setRecords
     * clears it.
     */
    private List<StepChartEntity> weekRecords;

    public StepRecordHistoryAdapter(List<MultiItemEntity> data, BloodPressureRequest presenter, String userId) {
        super(data);
        this.presenter = presenter;
        this.userId = userId;
        chartHelper = new StepChartHelper();
        addItemType(1, R.layout.item_expandable_head_step_month);
        addItemType(2, R.layout.item_expandable_child_step_day);
        // The three type keys must match what the items' getItemType returns, because convert
        // switches on the same values.
        addItemType(666, R.layout.item_step_history_record_chart);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                StepHistoryRecordItemEntity headItem = (StepHistoryRecordItemEntity) item;
                // getDate is in seconds; multiplying by 1000 gives the milliseconds that
                // SimpleDateFormat expects.
                helper.setText(R.id.tv_time, dateFormat.format(headItem.getDate() * 1000L));
                helper.setImageResource(R.id.iv_arrow, headItem.isExpanded() ? R.drawable.icon_closed : R.drawable.icon_open);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because expanding or collapsing
                        // other groups shifts the rows below them.
                        int pos = helper.getAdapterPosition();
                        if (headItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 2:
                StepHistoryRecordItemEntity.StepDayRecord dayRecord = (StepHistoryRecordItemEntity.StepDayRecord) item;
                helper.setText(R.id.tv_time, String.format("%s日", dayRecord.getDay()));
                helper.setText(R.id.tv_step, dayRecord.getSteps());
                helper.setText(R.id.tv_ca, String.format("%scal", dayRecord.getCalorie()));
                helper.setText(R.id.tv_km, String.format("%skm", dayRecord.getKilometre()));
                break;
            case 666:
                // Sends taps on the month and week tabs to the adapter's child-click listener; the
                // handling happens there, not here.
                helper.addOnClickListener(R.id.tv_month);
                helper.addOnClickListener(R.id.tv_week);
                monthTab = helper.getView(R.id.tv_month);
                weekTab = helper.getView(R.id.tv_week);
                monthLabel = helper.getView(R.id.month);
                LineChart chart = helper.getView(R.id.chart);
                chartHelper.bindChart(chart);
                // The data is requested again every time the chart row is bound.
                presenter.queryStepChartList(userId);
                break;
        }
    }

    public void toggleMode() {
        if (viewMode == 1) {
            viewMode = 2;
            weekTab.setBackgroundResource(R.drawable.bg_blood_pressure_time_week_selected);
            weekTab.setTextColor(Color.WHITE);
            monthTab.setBackgroundResource(R.drawable.bg_blood_pressure_time_month_normal);
            monthTab.setTextColor(Color.parseColor("#FF4A90E2"));
            // The filter runs only on the first switch to week mode after setRecords.
            if(weekRecords == null) {
                weekRecords = new ArrayList<>();
                for(StepChartEntity re : allRecords) {
                    if(!CommonUtils.isInLastDays(re.getAddtime(), 7)) continue;
                    weekRecords.add(re);
                }
            }
            // The last argument is the number of days the chart spans: 7 here and 30 in month
            // mode.
            chartHelper.buildChart(System.currentTimeMillis(), weekRecords, 7);
        } else {
            viewMode = 1;
            monthTab.setBackgroundResource(R.drawable.bg_blood_pressure_time_month_selected);
            monthTab.setTextColor(Color.WHITE);
            weekTab.setBackgroundResource(R.drawable.bg_blood_pressure_time_week_normal);
            weekTab.setTextColor(Color.parseColor("#FF4A90E2"));
            chartHelper.buildChart(System.currentTimeMillis(), allRecords, 30);
        }
    }

    /**
     * Redraws the chart for the current mode and shows the month string returned by updateChart
     * with a 月 suffix. It replaces allRecords and clears weekRecords so it is built again.
     */
    public void setRecords(List<StepChartEntity> records) {
        // The chart is always drawn first with the 30-day span from the new records, whatever the
        // current mode.
        String month = chartHelper.buildChart(System.currentTimeMillis(), records, 30);
        this.allRecords = records;
        this.weekRecords = null;
        monthLabel.setText(month + "月");
        // When week mode is active, viewMode is reset to 1 so that toggleMode flips back to week
        // mode. For example, new records arrive while in mode 2: the mode is set to 1, toggleMode
        // sets it to 2, rebuilds weekRecords from the new allRecords and redraws the 7-day chart.
        if (viewMode == 2) {
            viewMode = 1;
            toggleMode();
        }
    }
}
