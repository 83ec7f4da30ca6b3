/*
 * Carries the current status of a consultation from JSON: its id, a status code, the remaining
 * time and a list of banner strings.
 */
package com.zd.yuyi.repository.entity.consulation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsulationStatusEntity {

    /**
     * Bound by field name to the JSON key banner; stays null when the key is absent.
     */
    private List<String> banner;

    @SerializedName("consult_id")
    private String id;

    @SerializedName("expirationtime")
    private int remainingTime;//剩余时间

    /**
     * An int code; 0 when consult_status is missing.
     */
    @SerializedName("consult_status")
    private int status;

    public List<String> getBanner() {
        return banner;
    }

    public String getId() {
        return id;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public int getStatus() {
        return status;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
