/*
 * Gson model of a health plan as listed with its doctor: avatar, nickname and speciality text, an
 * expiry flag and the plan type. It has only getters and setters, and maps JSON keys onto readable
 * field names.
 */
package com.zd.yuyi.repository.entity.health;

import com.google.gson.annotations.SerializedName;

public class HealthPlanEntity {

    @SerializedName("head_pic")
    private String doctorAvatar;

    @SerializedName("nickname")
    private String doctorName;

    @SerializedName("speciality")
    private String doctorSummary;
    /**
     * An int read from is_expired; this class interprets none of its values.
     */
    @SerializedName("is_expired")
    private int expiredStatus;
    /**
     * Typed as String here; Gson reads a JSON number into it as text, so a numeric plan type still
     * parses.
     */
    @SerializedName("health_plan_type")
    private String healthPlanType;

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorSummary() {
        return doctorSummary;
    }

    public int getExpiredStatus() {
        return expiredStatus;
    }

    public String getHealthPlanType() {
        return healthPlanType;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorSummary(String doctorSummary) {
        this.doctorSummary = doctorSummary;
    }

    public void setExpiredStatus(int expiredStatus) {
        this.expiredStatus = expiredStatus;
    }

    public void setHealthPlanType(String healthPlanType) {
        this.healthPlanType = healthPlanType;
    }
}
