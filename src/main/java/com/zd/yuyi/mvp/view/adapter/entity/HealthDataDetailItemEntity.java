package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a custom health record's detail list: a month label (type 0) or one day's value
 * (type 1). month is the group's date in seconds, as CommonUtils.isSameMonth expects.
 */
public class HealthDataDetailItemEntity implements MultiItemEntity {
    public static final int TYPE_MONTH_LABEL = 0;
    public static final int TYPE_DAY_DATA = 1;

    private int itemType;
    private int moduleId;
    private String uid;
    private long month;
    // TYPE_DAY_DATA
    private String day;
    private String time;
    private String value;

    /**
     * Month label row.
     */
    public HealthDataDetailItemEntity(int moduleId, String uid, int month) {
        this.itemType = TYPE_MONTH_LABEL;
        this.moduleId = moduleId;
        this.uid = uid;
        this.month = month;
    }

    /**
     * Day row of the month group.
     */
    public HealthDataDetailItemEntity(int moduleId, String uid, int month, String day, String time, String value) {
        this(moduleId, uid, month);
        this.itemType = TYPE_DAY_DATA;
        this.day = day;
        this.time = time;
        this.value = value;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getUid() {
        return uid;
    }

    public long getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }
}
