/*
 * Feeds a blood sugar history list with monthly group labels, single readings and one chart that
 * compares before-meal and after-meal series. Binding the chart row keeps its buttons and month
 * label and requests chart data for uid. Chart data enters through setRecord, which renders both
 * series over a 30 span and sets the label. toggleTimeMode swaps between that month view and a 7
 * span week view filtered from the same record, and it draws only once a record exists.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.device.request.BloodPressureRequest;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.mvp.view.adapter.entity.BloodSugarHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.widget.chart.BloodSugarCompareChart;
import com.zd.yuyi.repository.entity.health.BloodSugarChartHistoryRecordEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BloodSugarHistoryAdapter extends BaseMultiItemQuickAdapter<BloodSugarHistoryRecordItemEntity, BaseViewHolder> {
    private BloodSugarCompareChart chartRenderer;
    private BloodPressureRequest presenter;
    private String uid;
    private TextView weekButton;
    private TextView monthButton;
    private TextView monthLabel;
    /**
     * 1 is the 30 span month view and 2 the 7 span week view; the constructor starts it at 1.
     */
    private int timeMode;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    /**
     * Null until setRecord runs, so a toggle before then only changes the mode and the buttons.
     */
    private BloodSugarChartHistoryRecordEntity monthRecord;
    /**
     * Built from monthRecord on the first switch to the week view and kept until setRecord replaces monthRecord.
     */
    private BloodSugarChartHistoryRecordEntity weekRecord;

    public BloodSugarHistoryAdapter(List<BloodSugarHistoryRecordItemEntity> data, BloodPressureRequest presenter,
                                    String uid) {
        super(data);
        this.timeMode = 1;
        this.presenter = presenter;
        this.uid = uid;
        this.chartRenderer = new BloodSugarCompareChart();
        // View types: 0 is a group label, 1 a single reading and 2 the chart.
        addItemType(0, R.layout.item_health_data_history_record_label);
        addItemType(1, R.layout.item_blood_sugar_history_record_data);
        addItemType(2, R.layout.item_blood_sugar_history_record_chart);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodSugarHistoryRecordItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Group dates are in seconds and are scaled to milliseconds, so 1500000000 becomes
                // 1500000000000.
                helper.setText(R.id.tv_time, dateFormat.format(item.getGroupDate() * 1000L));
                helper.setText(R.id.tv_count, String.format("共%s次测量", item.getCounts()));
                helper.setText(R.id.tv_unusual_count, String.format("共%s次异常", item.getUnusualTotal()));
                break;
            case 1:
                helper.setText(R.id.tv_time, String.format("%s日 %s", item.getDaydata().getDay(), item.getDaydata().getHour()));
                // Type 1 is labelled as before the meal; any other type is labelled as after the
                // meal.
                if (item.getDaydata().getType() == 1) {
                    helper.setText(R.id.tv_blood_sugar_value, String.format("餐前 %smmol/L", item.getDaydata().getValue()));
                }else {
                    helper.setText(R.id.tv_blood_sugar_value, String.format("餐后 %smmol/L", item.getDaydata().getValue()));
                }
                // isHand 0 shows the mark; any other value hides it while INVISIBLE keeps its
                // space in the layout.
                if (item.getDaydata().getIsHand() == 0) {
                    helper.getView(R.id.iv_is_hand_mark).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.iv_is_hand_mark).setVisibility(View.INVISIBLE);
                }
                // Status 0 colours both texts blue and any other value red; both are set on every
                // bind so recycled rows do not keep an old colour.
                if (item.getDaydata().getStatus() == 0) {
                    ((TextView)helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#FF1FA5FA"));
                    ((TextView)helper.getView(R.id.tv_blood_sugar_value)).setTextColor(Color.parseColor("#FF1FA5FA"));
                }else {
                    ((TextView)helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#FFF54336"));
                    ((TextView)helper.getView(R.id.tv_blood_sugar_value)).setTextColor(Color.parseColor("#FFF54336"));
                }
                break;
            case 2:
                // Registered with the library's child click handling, so the screen that owns the
                // adapter receives the month and week taps.
                helper.addOnClickListener(R.id.tv_month);
                helper.addOnClickListener(R.id.tv_week);
                monthButton = helper.getView(R.id.tv_month);
                weekButton = helper.getView(R.id.tv_week);
                monthLabel = helper.getView(R.id.month);
                LineChart chart = helper.getView(R.id.chart);
                chartRenderer.setUp(chart);
                // Every bind of the chart row sends a new query with uid.
                presenter.getBloodSugarChartHistoryRecords(uid);
                break;
            default:
                break;
        }
    }

    /**
     * The buttons are restyled even when monthRecord is null. For example, toggled before any
     * data, the mode becomes 2 with no chart; a later setRecord renders at 30, sets the mode to 1
     * and toggles back to 2, building weekRecord and rendering at 7.
     */
    public void toggleTimeMode(){
        if (timeMode == 1) {
            this.timeMode = 2;
            weekButton.setBackgroundResource(R.drawable.bg_blood_sugar_time_week_selected);
            weekButton.setTextColor(Color.WHITE);
            monthButton.setBackgroundResource(R.drawable.bg_blood_sugar_time_month_normal);
            monthButton.setTextColor(Color.parseColor("#68CBEB"));
            if (monthRecord != null) {
                if (weekRecord == null) {
                    weekRecord = new BloodSugarChartHistoryRecordEntity();
                    List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> beforeMeals = new ArrayList<>();
                    for (BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity entity : monthRecord.getBeforeMeal()) {
                        // Each series is filtered separately to the chart's last seven days,
                        // so the two lists can differ in length.
                        if (!CommonUtils.isInLastDays(entity.getRecordTime(), 7))continue;
                        beforeMeals.add(entity);
                    }
                    List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> airMeals = new ArrayList<>();
                    for (BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity entity : monthRecord.getAfterMeal()) {
                        if (!CommonUtils.isInLastDays(entity.getRecordTime(), 7))continue;
                        airMeals.add(entity);
                    }
                    weekRecord.setBeforeMeal(beforeMeals);
                    weekRecord.setAfterMeal(airMeals);
                }
                // The month returned by a week render is ignored, so the label stays as setRecord
                // set it.
                chartRenderer.render(System.currentTimeMillis(), weekRecord.getBeforeMeal(),
                        weekRecord.getAfterMeal(), 7);
            }
        }else {
            this.timeMode = 1;
            monthButton.setBackgroundResource(R.drawable.bg_blood_sugar_time_month_selected);
            monthButton.setTextColor(Color.WHITE);
            weekButton.setBackgroundResource(R.drawable.bg_blood_sugar_time_week_normal);
            weekButton.setTextColor(Color.parseColor("#68CBEB"));
            if (monthRecord != null) {
                // The month view redraws the unfiltered record with a 30 span each time it is
                // selected.
                chartRenderer.render(System.currentTimeMillis(), monthRecord.getBeforeMeal(), monthRecord.getAfterMeal(), 30);
            }
        }
    }

    /**
     * record must not be null here, unlike monthRecord in toggleTimeMode; the month label uses the
     * month returned by the 30 span render.
     */
    public void setRecord(BloodSugarChartHistoryRecordEntity record) {
        String month = chartRenderer.render(System.currentTimeMillis(), record.getBeforeMeal(),
                record.getAfterMeal(), 30);
        this.monthRecord = record;
        this.weekRecord = null;
        monthLabel.setText(month + "月");
        // Setting timeMode to 1 first lets toggleTimeMode take its week branch, which rebuilds
        // weekRecord from the new record.
        if (timeMode == 2) {
            this.timeMode = 1;
            toggleTimeMode();
        }
    }
}
