/*
 * Holds one row of a blood pressure history list that mixes three row kinds, a chart, a group
 * label and one day's record, told apart by itemType. Each constructor fixes the kind and fills
 * only that kind's fields, leaving the rest null or 0. The multi-item adapter reads getItemType to
 * choose how to draw each row.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.repository.entity.health.BloodPressureHistoryRecordsEntity;

public class BloodPressureHistoryRecordItemEntity implements MultiItemEntity{
    public static final int TYPE_LABEL = 0;
    public static final int TYPE_RECORD = 1;
    public static final int TYPE_CHART = 2;

    /**
     * Can be changed through setItemType, but that does not clear the old kind's fields or fill
     * the new kind's, so a caller that switches kind must set those fields as well.
     */
    private int itemType;

    private long groupDate;
    // only TYPE_LABEL
    private String unusualTotal;
    private String counts;

    // only TYPE_RECORD
    private BloodPressureHistoryRecordsEntity.BloodPressureDaydata daydata;

    /**
     * The no-arg form is the chart row: groupDate stays 0 and the label and record fields stay
     * null.
     */
    public BloodPressureHistoryRecordItemEntity() {
        itemType = TYPE_CHART;
    }

    public String getCounts() {
        return counts;
    }

    public BloodPressureHistoryRecordsEntity.BloodPressureDaydata getDaydata() {
        return daydata;
    }

    public long getGroupDate() {
        return groupDate;
    }

    public int getItemType() {
        return itemType;
    }

    public String getUnusualTotal() {
        return unusualTotal;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setDaydata(BloodPressureHistoryRecordsEntity.BloodPressureDaydata daydata) {
        this.daydata = daydata;
    }

    public void setGroupDate(long groupDate) {
        this.groupDate = groupDate;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setUnusualTotal(String unusualTotal) {
        this.unusualTotal = unusualTotal;
    }

    public BloodPressureHistoryRecordItemEntity(long groupDate, String unusualTotal, String counts) {
        this.itemType = TYPE_LABEL;
        this.groupDate = groupDate;
        this.unusualTotal = unusualTotal;
        this.counts = counts;
    }

    public BloodPressureHistoryRecordItemEntity(long groupDate, BloodPressureHistoryRecordsEntity.BloodPressureDaydata daydata) {
        this.itemType = TYPE_RECORD;
        this.groupDate = groupDate;
        this.daydata = daydata;
    }
}
