/*
 * Describes one selectable custom health-record module: an id from datamodule_id, a name, and an
 * int from is_add stored as selectedStatus, whose values the class does not interpret.
 */
package com.zd.yuyi.repository.entity.health;

import com.google.gson.annotations.SerializedName;

public class CustomHealthRecordEntity {
    @SerializedName("datamodule_id")
    private int moduleId;
    private String name;
    @SerializedName("is_add")
    private int selectedStatus;

    public int getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public int getSelectedStatus() {
        return selectedStatus;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectedStatus(int selectedStatus) {
        this.selectedStatus = selectedStatus;
    }
}
