/*
 * Holds one custom health-record module with its name, unit and current value; the id comes from
 * the key datamodule_id.
 */
package com.zd.yuyi.repository.entity.health;

import com.google.gson.annotations.SerializedName;

public class CustomHelathRecordModuleEntity {
    @SerializedName("datamodule_id")
    private int moduleId;
    private String name;
    private String unit;
    private String value1;

    public int getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue1() {
        return value1;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    /**
     * Copies only value1 from the given entity and leaves the id, name and unit untouched. A null
     * argument throws NullPointerException.
     */
    public void update(CustomHelathRecordModuleEntity entity) {
        value1 = entity.getValue1();
    }
}
