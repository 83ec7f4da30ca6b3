/*
 * Holds one measurement module as read from JSON: a module id plus two text values and two long
 * times. The update method refreshes an existing instance in place from another one while keeping
 * its own module id.
 */
package com.zd.yuyi.repository.entity.health;

import com.google.gson.annotations.SerializedName;

public class HealthMeasureModuleEntity {

    /**
     * Three int constants fixed here; nothing in this class compares them with moduleId.
     */
    public static final int BLOOD_PRESSURE = 4;
    public static final int BLOOD_SUGAR = 5;
    public static final int FETAL_HEART = 6;

    @SerializedName("datamodule_id")
    private int moduleId;
    private String value1;
    private String value2;
    private long onetime;
    private long twotime;

    public int getModuleId() {
        return moduleId;
    }

    public long getOnetime() {
        return onetime;
    }

    public long getTwotime() {
        return twotime;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setOnetime(long onetime) {
        this.onetime = onetime;
    }

    public void setTwotime(long twotime) {
        this.twotime = twotime;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    /**
     * Copies both values and both times from the given entity but keeps this moduleId, so fresh
     * data can be merged into an existing instance; a null argument throws NullPointerException.
     */
    public void update(HealthMeasureModuleEntity entity) {
        value1 = entity.getValue1();
        value2 = entity.getValue2();
        onetime = entity.getOnetime();
        twotime = entity.getTwotime();
    }

    public HealthMeasureModuleEntity() {
    }

    public HealthMeasureModuleEntity(int moduleId) {
        this.moduleId = moduleId;
    }
}
