/*
 * Holds one row of a blood sugar history list: a chart, a group label with unusualTotal and
 * counts, or one Daydata record, chosen by itemType and read by the multi-item adapter through
 * getItemType. Each constructor sets the kind and only that kind's fields, so getters for another
 * kind return null or 0.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.repository.entity.health.BloodSugarHistoryRecordsEntity;

public class BloodSugarHistoryRecordItemEntity implements MultiItemEntity {
    public static final int TYPE_LABEL = 0;
    public static final int TYPE_RECORD = 1;
    public static final int TYPE_CHART = 2;

    private int itemType;
    private long groupDate;
    // only TYPE_LABEL
    private String unusualTotal;
    private String counts;
    // only TYPE_RECORD
    private BloodSugarHistoryRecordsEntity.Daydata daydata;

    /**
     * Chart row: it carries no data of its own, so groupDate stays 0.
     */
    public BloodSugarHistoryRecordItemEntity() {
        itemType = TYPE_CHART;
    }

    public String getCounts() {
        return counts;
    }

    public BloodSugarHistoryRecordsEntity.Daydata getDaydata() {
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

    public void setDaydata(BloodSugarHistoryRecordsEntity.Daydata daydata) {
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

    public BloodSugarHistoryRecordItemEntity(long groupDate, String unusualTotal, String counts) {
        this.itemType = TYPE_LABEL;
        this.groupDate = groupDate;
        this.unusualTotal = unusualTotal;
        this.counts = counts;
    }

    /**
     * Record rows keep groupDate alongside the Daydata; daydata is stored as passed, so a null
     * argument gives a record row with no data.
     */
    public BloodSugarHistoryRecordItemEntity(long groupDate, BloodSugarHistoryRecordsEntity.Daydata daydata) {
        this.itemType = TYPE_RECORD;
        this.groupDate = groupDate;
        this.daydata = daydata;
    }
}
