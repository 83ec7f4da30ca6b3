/*
 * Holds one row of a fetal heart history list: either a date label carrying unusualTotal and
 * counts, or one DayData record, chosen by itemType and read by the multi-item adapter through
 * getItemType. There is no no-arg constructor, so every instance is built as one of these two
 * kinds.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.repository.entity.health.FetalHeartHistoryRecordEntity;

public class FetalHeartHistoryRecordItemEntity implements MultiItemEntity {

    public static final int TYPE_LABEL = 0;
    public static final int TYPE_RECORD = 1;

    /**
     * Only 0 and 1 are defined here; setItemType accepts any int and does not touch the data
     * fields.
     */
    private int itemType;
    private long date;
    // only TYPE_LABEL
    private String unusualTotal;
    private String counts;
    // only TYPE_RECORD
    private FetalHeartHistoryRecordEntity.DayData dayData;

    public String getCounts() {
        return counts;
    }

    public long getDate() {
        return date;
    }

    public FetalHeartHistoryRecordEntity.DayData getDayData() {
        return dayData;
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

    public void setDate(long date) {
        this.date = date;
    }

    public void setDayData(FetalHeartHistoryRecordEntity.DayData dayData) {
        this.dayData = dayData;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setUnusualTotal(String unusualTotal) {
        this.unusualTotal = unusualTotal;
    }

    public FetalHeartHistoryRecordItemEntity(long date, String unusualTotal, String counts) {
        this.itemType = TYPE_LABEL;
        this.date = date;
        this.unusualTotal = unusualTotal;
        this.counts = counts;
    }

    /**
     * dayData is stored as passed; unusualTotal and counts stay null on a record row.
     */
    public FetalHeartHistoryRecordItemEntity(long date, FetalHeartHistoryRecordEntity.DayData dayData) {
        this.itemType = TYPE_RECORD;
        this.date = date;
        this.dayData = dayData;
    }

    /**
     * Lists every field for logging. dayData is appended through its own toString, and null fields
     * print as "null".
     */
    @Override
    public String toString() {
        return "FetalHeartHistoryRecordItemEntity{" +
                "itemType=" + itemType +
                ", date=" + date +
                ", unusualTotal='" + unusualTotal + '\'' +
                ", counts='" + counts + '\'' +
                ", dayData=" + dayData +
                '}';
    }
}
