/*
 * Feeds a blood pressure history list with three row kinds: monthly group labels, single readings
 * and one trend chart. Binding the chart row keeps its buttons and month label and asks the
 * request object for chart data. Chart data enters through setEntities, which renders a 30 span
 * and updates the month label. toggleTimeMode switches between that month view (timeMode 1) and a
 * 7 span week view (timeMode 2) filtered from the same entities. setEntities and toggleTimeMode
 * both use views captured when the chart row was bound, so that row must be bound first.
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
import com.zd.yuyi.mvp.view.adapter.entity.BloodPressureHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.widget.chart.BloodPressureTrendChart;
import com.zd.yuyi.repository.entity.health.BloodPressureChartEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BloodPressureHistoryAdapter extends BaseMultiItemQuickAdapter<BloodPressureHistoryRecordItemEntity, BaseViewHolder> {
    private BloodPressureTrendChart chartRenderer;
    private BloodPressureRequest presenter;
    private String uid;
    private TextView weekButton;
    private TextView monthButton;
    private TextView monthLabel;
    /**
     * 1 shows the 30 span and 2 the 7 span; the constructor starts it at 1.
     */
    private int timeMode;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    /**
     * Starts empty, so a switch to the week view before any data arrives renders an empty chart.
     */
    private List<BloodPressureChartEntity> entities = new ArrayList<>();
    private List<BloodPressureChartEntity> weekEntities;

    public BloodPressureHistoryAdapter(List<BloodPressureHistoryRecordItemEntity> data, BloodPressureRequest presenter,
                                       String uid) {
        super(data);
        this.timeMode = 1;
        this.presenter = presenter;
        this.uid = uid;
        this.chartRenderer = new BloodPressureTrendChart();
        // View types: 0 is a group label, 1 a single reading and 2 the chart; each entity's item
        // type picks one of these layouts.
        addItemType(0, R.layout.item_health_data_history_record_label);
        addItemType(1, R.layout.item_blood_pressure_history_record_data);
        addItemType(2, R.layout.item_blood_pressure_history_record_chart);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodPressureHistoryRecordItemEntity item) {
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
                helper.setText(R.id.tv_blood_pressure_value, String.format("%s/%s mmHg", item.getDaydata().getHighPressure(), item
                        .getDaydata().getLowPressure()));
                helper.setText(R.id.tv_heartRate, item.getDaydata().getHeartRate() + " bpm");
                // isHand 0 shows the mark; any other value hides it while INVISIBLE keeps its
                // space in the layout.
                if (item.getDaydata().getIsHand() == 0) {
                    helper.getView(R.id.iv_is_hand_mark).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.iv_is_hand_mark).setVisibility(View.INVISIBLE);
                }
                // Unusual 0 colours the row blue and any other value red; all three texts are
                // coloured on every bind because recycled rows keep their last colour.
                if (item.getDaydata().getUnusual() == 0) {
                    ((TextView)helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#FF1FA5FA"));
                    ((TextView)helper.getView(R.id.tv_blood_pressure_value)).setTextColor(Color.parseColor("#FF1FA5FA"));
                    ((TextView)helper.getView(R.id.tv_heartRate)).setTextColor(Color.parseColor("#FF1FA5FA"));
                }else {
                    ((TextView)helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#FFF54336"));
                    ((TextView)helper.getView(R.id.tv_blood_pressure_value)).setTextColor(Color.parseColor("#FFF54336"));
                    ((TextView)helper.getView(R.id.tv_heartRate)).setTextColor(Color.parseColor("#FFF54336"));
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
                // Every bind of the chart row sends a new request with uid.
                presenter.getBloodPressureChartHistoryRecords(uid);
                break;
            default:
                break;
        }
    }

    /**
     * Flips timeMode and restyles both buttons; it needs weekButton and monthButton from a bound
     * chart row.
     */
    public void toggleTimeMode(){
        if (timeMode == 1) {
            this.timeMode = 2;
            weekButton.setBackgroundResource(R.drawable.bg_blood_pressure_time_week_selected);
            weekButton.setTextColor(Color.WHITE);
            monthButton.setBackgroundResource(R.drawable.bg_blood_pressure_time_month_normal);
            monthButton.setTextColor(Color.parseColor("#FF4A90E2"));
            // Built from the entities present at the switch and reused until setEntities replaces them. It
            // keeps entries of the chart's last seven days.
            if (weekEntities == null) {
                weekEntities = new ArrayList<>();
                for (BloodPressureChartEntity entity : entities) {
                    if (!CommonUtils.isInLastDays(entity.getRecordTime(), 7))continue;
                    weekEntities.add(entity);
                }
            }
            chartRenderer.render(System.currentTimeMillis(), weekEntities, 7);
        }else {
            this.timeMode = 1;
            monthButton.setBackgroundResource(R.drawable.bg_blood_pressure_time_month_selected);
            monthButton.setTextColor(Color.WHITE);
            weekButton.setBackgroundResource(R.drawable.bg_blood_pressure_time_week_normal);
            weekButton.setTextColor(Color.parseColor("#FF4A90E2"));
            // The month view renders the whole entities list with a 30 span and discards the
            // returned month, so the label keeps what setEntities set.
            chartRenderer.render(System.currentTimeMillis(), entities, 30);
        }
    }

    /**
     * Renders the 30 span, then the week view again when that is selected. The returned month
     * labels the chart as "<month>月".
     */
    public void setEntities(List<BloodPressureChartEntity> entities) {
        String month = chartRenderer.render(System.currentTimeMillis(), entities, 30);
        this.entities = entities;
        // Cleared so that the next week view filters the new list instead of reusing the old one.
        this.weekEntities = null;
        monthLabel.setText(month + "月");
        // Example: with timeMode 2, a new list renders at 30 and weekEntities is cleared; timeMode
        // then drops to 1, and toggleTimeMode raises it back to 2, filters the new list and
        // renders it at 7.
        if (timeMode == 2) {
            this.timeMode = 1;
            toggleTimeMode();
        }
    }
}
