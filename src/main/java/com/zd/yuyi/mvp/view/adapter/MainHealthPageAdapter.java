/*
 * Drives the health home page list, which mixes measurement cards, a record tab bar, labelled
 * sections of health and weight-loss records, and "add" rows in one adapter keyed by item type.
 * The caller supplies the section skeleton in the constructor list. setHealthRecords and
 * setLostWeightRecords then replace the data rows that sit right after their section label.
 * updateMeasureData merges fresh readings into the existing measurement cards in place. All three
 * change the adapter's own list from getData() and end with notifyDataSetChanged, so the whole
 * list is rebound after each call.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.mvp.view.adapter.entity.MainHealthPageItemEntity;
import com.zd.yuyi.mvp.view.widget.SeparatedTextview;
import com.zd.yuyi.repository.entity.health.CustomHelathRecordModuleEntity;
import com.zd.yuyi.repository.entity.health.CustomLostWeightRecordModuleEntity;
import com.zd.yuyi.repository.entity.health.HealthMeasureModuleEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainHealthPageAdapter extends BaseMultiItemQuickAdapter<MainHealthPageItemEntity, BaseViewHolder> {

    /**
     * Type ids are grouped by section: 10 to 12 for health records, 20 to 22 for weight-loss
     * records, 23 for the tab bar. Both sections reuse the same label, record and append layouts,
     * so only convert tells them apart.
     */
    public static final int ITEM_TYPE_EMPTY_DATA = 0;
    public static final int ITEM_TYPE_HEALTH_MEASURE_DATA = 5;
    public static final int ITEM_TYPE_RECORD_TAB = 23;
    public static final int ITEM_TYPE_RECORD_HEALTH_LABEL = 10;
    public static final int ITEM_TYPE_RECORD_HEALTH_DATA = 11;
    public static final int ITEM_TYPE_RECORD_HEALTH_APPEND = 12;
    public static final int ITEM_TYPE_RECORD_LOST_WEIGHT_LABEL = 20;
    public static final int ITEM_TYPE_RECORD_LOST_WEIGHT_DATA = 21;
    public static final int ITEM_TYPE_RECORD_LOST_WEIGHT_APPEND = 22;

    public MainHealthPageAdapter(List<MainHealthPageItemEntity> data) {
        super(data);
        // Every type an entity can report needs a layout registered here for the base adapter to
        // inflate it.
        addItemType(ITEM_TYPE_HEALTH_MEASURE_DATA, R.layout.item_my_health_measure_data);
        addItemType(ITEM_TYPE_EMPTY_DATA, R.layout.item_my_health_data_empty);
        addItemType(ITEM_TYPE_RECORD_TAB, R.layout.item_my_health_data_tab);
        addItemType(ITEM_TYPE_RECORD_HEALTH_LABEL, R.layout.item_my_health_data_label);
        addItemType(ITEM_TYPE_RECORD_HEALTH_DATA, R.layout.item_my_health_data_record);
        addItemType(ITEM_TYPE_RECORD_HEALTH_APPEND, R.layout.item_my_health_data_append);
        addItemType(ITEM_TYPE_RECORD_LOST_WEIGHT_LABEL, R.layout.item_my_health_data_label);
        addItemType(ITEM_TYPE_RECORD_LOST_WEIGHT_DATA, R.layout.item_my_health_data_record);
        addItemType(ITEM_TYPE_RECORD_LOST_WEIGHT_APPEND, R.layout.item_my_health_data_append);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainHealthPageItemEntity item) {
        switch (helper.getItemViewType()) {
            // The empty-data row uses a static layout, so there is nothing to bind.
            case ITEM_TYPE_EMPTY_DATA:
                return;
            case ITEM_TYPE_HEALTH_MEASURE_DATA:
                // A measure row's data must be a HealthMeasureModuleEntity. Its module id chooses
                // the icon and labels for the shared two-value card layout.
                HealthMeasureModuleEntity measureModuleEntity = (HealthMeasureModuleEntity) item.getData();
                switch (measureModuleEntity.getModuleId()) {
                    // Each reading turns blue only when its own timestamp is today and is grayed
                    // otherwise, so the two values can differ in colour. Both branches set a
                    // colour because views are recycled; without the else branch, a blue left from
                    // an earlier binding would stay.
                    case 4: { //血压
                        helper.setImageResource(R.id.icon, R.drawable.bloodpretest);
                        TextView first_title = helper.getView(R.id.first_title);
                        TextView second_title = helper.getView(R.id.second_title);
                        TextView first_value = helper.getView(R.id.first_value);
                        TextView second_value = helper.getView(R.id.second_value);
                        first_title.setText("收缩压");
                        second_title.setText("舒张压");
                        first_value.setText(measureModuleEntity.getValue1());
                        second_value.setText(measureModuleEntity.getValue2());
                        if (CommonUtils.isToday(measureModuleEntity.getOnetime())) {
                            first_title.setTextColor(Color.parseColor("#1CA3FB"));
                            first_value.setTextColor(Color.parseColor("#1CA3FB"));
                        } else {
                            first_title.setTextColor(Color.GRAY);
                            first_value.setTextColor(Color.GRAY);
                        }
                        if (CommonUtils.isToday(measureModuleEntity.getTwotime())) {
                            second_title.setTextColor(Color.parseColor("#1CA3FB"));
                            second_value.setTextColor(Color.parseColor("#1CA3FB"));
                        } else {
                            second_title.setTextColor(Color.GRAY);
                            second_value.setTextColor(Color.GRAY);
                        }
                        break;
                    }
                    // Module 5 uses the same per-reading today check, with before-meal and
                    // after-meal labels.
                    case 5: { //血糖
                        helper.setImageResource(R.id.icon, R.drawable.sugertest);
                        TextView first_title = helper.getView(R.id.first_title);
                        TextView second_title = helper.getView(R.id.second_title);
                        TextView first_value = helper.getView(R.id.first_value);
                        TextView second_value = helper.getView(R.id.second_value);
                        first_title.setText("餐前");
                        second_title.setText("餐后");
                        first_value.setText(measureModuleEntity.getValue1());
                        second_value.setText(measureModuleEntity.getValue2());
                        if (CommonUtils.isToday(measureModuleEntity.getOnetime())) {
                            first_title.setTextColor(Color.parseColor("#1CA3FB"));
                            first_value.setTextColor(Color.parseColor("#1CA3FB"));
                        } else {
                            first_title.setTextColor(Color.GRAY);
                            first_value.setTextColor(Color.GRAY);
                        }
                        if (CommonUtils.isToday(measureModuleEntity.getTwotime())) {
                            second_title.setTextColor(Color.parseColor("#1CA3FB"));
                            second_value.setTextColor(Color.parseColor("#1CA3FB"));
                        } else {
                            second_title.setTextColor(Color.GRAY);
                            second_value.setTextColor(Color.GRAY);
                        }
                        break;
                    }
                    // Module 6 shows a single value, so the second title and value are cleared
                    // here so that a recycled card does not keep text from another module.
                    case 6: { //胎心
                        helper.setImageResource(R.id.icon, R.drawable.babymontest);
                        TextView first_title = helper.getView(R.id.first_title);
                        TextView first_value = helper.getView(R.id.first_value);
                        helper.setText(R.id.second_title, "");
                        helper.setText(R.id.second_value, "");
                        first_title.setText("胎心率");
                        first_value.setText(measureModuleEntity.getValue1());
                        if (CommonUtils.isToday(measureModuleEntity.getOnetime())) {
                            first_title.setTextColor(Color.parseColor("#1CA3FB"));
                            first_value.setTextColor(Color.parseColor("#1CA3FB"));
                        } else {
                            first_title.setTextColor(Color.GRAY);
                            first_value.setTextColor(Color.GRAY);
                        }
                        break;
                    }
                }
                // Both click hooks are added after the inner switch, so every measure card
                // forwards icon and container clicks to the host's child-click listener, whatever
                // its module.
                helper.addOnClickListener(R.id.icon)
                        .addOnClickListener(R.id.cl_measure_data_container);
                break;
            // The tab row shows no data. It only forwards clicks on its four buttons through the
            // adapter's child-click listener.
            case ITEM_TYPE_RECORD_TAB: {
                helper.addOnClickListener(R.id.iv_food_record)
                        .addOnClickListener(R.id.iv_walk_record)
                        .addOnClickListener(R.id.iv_weight_record)
                        .addOnClickListener(R.id.iv_sports_record);
                break;
            }
            // Label and append rows share one layout per role across both sections, so the title
            // text set here is the only thing that tells the sections apart.
            case ITEM_TYPE_RECORD_HEALTH_LABEL:
                TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
                tvTitle.setText("健康数据");
                break;
            case ITEM_TYPE_RECORD_LOST_WEIGHT_LABEL:
                tvTitle = (TextView) helper.getView(R.id.tv_title);
                tvTitle.setText("减脂塑形");
                break;
            case ITEM_TYPE_RECORD_HEALTH_APPEND:
                tvTitle = (TextView) helper.getView(R.id.tv_add_record);
                tvTitle.setText("添加健康记录...");
                break;
            case ITEM_TYPE_RECORD_LOST_WEIGHT_APPEND:
                tvTitle = (TextView) helper.getView(R.id.tv_add_record);
                tvTitle.setText("添加其它运动...");
                break;
            // Both sections bind the same way. setLostWeightRecords wraps weight-loss records in
            // CustomHelathRecordModuleEntity so this cast holds for both, and the record layout's
            // root must be a SeparatedTextview.
            case ITEM_TYPE_RECORD_LOST_WEIGHT_DATA:
            case ITEM_TYPE_RECORD_HEALTH_DATA:
                CustomHelathRecordModuleEntity healthRecordModuleEntity = (CustomHelathRecordModuleEntity) item.getData();
                SeparatedTextview tv_records = (SeparatedTextview) helper.itemView;
                tv_records.setText(healthRecordModuleEntity.getName());
                String value1 = healthRecordModuleEntity.getValue1();
                // A null or empty value is replaced by a placeholder text, and the unit is still
                // appended after it.
                value1 = TextUtils.isEmpty(value1) ? "暂无数据" : value1;
                tv_records.setSecondText(value1 + healthRecordModuleEntity.getUnit());
                break;
        }
    }

    /**
     * Replaces all health data rows. It removes every ITEM_TYPE_RECORD_HEALTH_DATA item, then
     * inserts one row per record right after the health label. Example: [measure, tab, label, old,
     * old, append] becomes [measure, tab, label, append] after removal; the label is at index 2,
     * so the new rows go in from index 3, ahead of the append row.
     */
    public void setHealthRecords(List<CustomHelathRecordModuleEntity> healthRecords) {
        List<MainHealthPageItemEntity> datas = getData();
        //remove old
        for (Iterator<MainHealthPageItemEntity> iter = datas.iterator(); iter.hasNext(); ) {
            MainHealthPageItemEntity mainHealthPageItemEntity = iter.next();
            if (mainHealthPageItemEntity.getItemType() == ITEM_TYPE_RECORD_HEALTH_DATA) {
                iter.remove();
            }
        }
        //insert new
        int recordCnt = datas.size();
        int position = 0;
        for (int i = 0; i < recordCnt; i++) {
            if (datas.get(i).getItemType() == ITEM_TYPE_RECORD_HEALTH_LABEL) {
                position = i;
            }
        }
        List<MainHealthPageItemEntity> temp = new ArrayList<>();
        // An empty record list inserts nothing, so the section is left with only its label and
        // append row.
        for (CustomHelathRecordModuleEntity record : healthRecords) {
            temp.add(new MainHealthPageItemEntity(ITEM_TYPE_RECORD_HEALTH_DATA, record));
        }
        datas.addAll(position + 1, temp);
        notifyDataSetChanged();
    }

    /**
     * Follows the same remove-then-insert flow for the weight-loss section. Each record is mapped
     * into a CustomHelathRecordModuleEntity (title to name, val to value1, unit, id to moduleId)
     * so convert can bind both sections with one code path.
     */
    public void setLostWeightRecords(List<CustomLostWeightRecordModuleEntity> lostWeightRecords) {
        List<MainHealthPageItemEntity> datas = getData();
        //remove old
        for (Iterator<MainHealthPageItemEntity> iter = datas.iterator(); iter.hasNext(); ) {
            MainHealthPageItemEntity mainHealthPageItemEntity = iter.next();
            if (mainHealthPageItemEntity.getItemType() == ITEM_TYPE_RECORD_LOST_WEIGHT_DATA) {
                iter.remove();
            }
        }
        //insert new
        int recordCnt = datas.size();
        int position = 0;
        for (int i = 0; i < recordCnt; i++) {
            if (datas.get(i).getItemType() == ITEM_TYPE_RECORD_LOST_WEIGHT_LABEL) {
                position = i;
            }
        }
        List<MainHealthPageItemEntity> temp = new ArrayList<>();
        for (CustomLostWeightRecordModuleEntity entity : lostWeightRecords) {
            CustomHelathRecordModuleEntity healthRecordModuleEntity = new CustomHelathRecordModuleEntity();
            healthRecordModuleEntity.setName(entity.title);
            healthRecordModuleEntity.setValue1(entity.val);
            healthRecordModuleEntity.setUnit(entity.unit);
            healthRecordModuleEntity.setModuleId(entity.id);
            temp.add(new MainHealthPageItemEntity(ITEM_TYPE_RECORD_LOST_WEIGHT_DATA, healthRecordModuleEntity));
        }
        datas.addAll(position + 1, temp);
        notifyDataSetChanged();
    }

    /**
     * Merges each incoming measure into the card with the same module id by calling
     * curMeasure.update on the existing entity, so no rows are added or removed. A measure with no
     * matching card is ignored.
     */
    public void updateMeasureData(List<HealthMeasureModuleEntity> measures) {
        List<MainHealthPageItemEntity> datas = getData();
        for (int i = 0; i < measures.size(); i++) {
            HealthMeasureModuleEntity measure = measures.get(i);
            for (Iterator<MainHealthPageItemEntity> iter = datas.iterator(); iter.hasNext(); ) {
                MainHealthPageItemEntity mainHealthPageItemEntity = iter.next();
                // The inner scan stops at the first row that is not a measure card, so only cards
                // at the head of the list are searched. Example: with [measure 4, measure 5, tab],
                // an incoming module 6 is checked against 4 and 5, reaches the tab row and stops.
                if (mainHealthPageItemEntity.getItemType() != ITEM_TYPE_HEALTH_MEASURE_DATA) {
                    break;
                }
                HealthMeasureModuleEntity curMeasure = (HealthMeasureModuleEntity) mainHealthPageItemEntity.getData();
                if (curMeasure.getModuleId() == measure.getModuleId()) {
                    curMeasure.update(measure);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }
}
