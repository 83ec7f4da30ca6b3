/*
 * Holds the detail of one follow-up as Gson reads it: the doctor's avatar, name and specialty, the
 * health plan name, and the follow-up's type, time, duration, text and image list. Each field is
 * bound to its JSON key by @SerializedName, and the accessors only read and assign without checks,
 * so absent keys leave 0 or null.
 */
package com.zd.yuyi.repository.entity.consulation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowUpDetailEntity {

    @SerializedName("head_pic")
    private String doctorAvatar;

    @SerializedName("nickname")
    private String doctorName;

    @SerializedName("speciality")
    private String doctorSummary;

    @SerializedName("duration")
    private String followUpDuration;

    /**
     * Null, not empty, when intro_img is absent or null in the JSON; callers iterating it must
     * check.
     */
    @SerializedName("intro_img")
    private List<String> followUpPictureContent;

    @SerializedName("intro")
    private String followUpTextContent;

    /**
     * Read as long from addtime, so large numeric times such as 3000000000 fit without overflow.
     */
    @SerializedName("addtime")
    private long followUpTime;

    /**
     * An int code taken as sent, with no range check; 0 when type is absent.
     */
    @SerializedName("type")
    private int followUpType;

    @SerializedName("name")
    private String healthPlanName;

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorSummary() {
        return doctorSummary;
    }

    public String getFollowUpDuration() {
        return followUpDuration;
    }

    public List<String> getFollowUpPictureContent() {
        return followUpPictureContent;
    }

    public String getFollowUpTextContent() {
        return followUpTextContent;
    }

    public long getFollowUpTime() {
        return followUpTime;
    }

    public int getFollowUpType() {
        return followUpType;
    }

    public String getHealthPlanName() {
        return healthPlanName;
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

    public void setFollowUpDuration(String followUpDuration) {
        this.followUpDuration = followUpDuration;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setFollowUpPictureContent(List<String> followUpPictureContent) {
        this.followUpPictureContent = followUpPictureContent;
    }

    public void setFollowUpTextContent(String followUpTextContent) {
        this.followUpTextContent = followUpTextContent;
    }

    public void setFollowUpTime(long followUpTime) {
        this.followUpTime = followUpTime;
    }

    public void setFollowUpType(int followUpType) {
        this.followUpType = followUpType;
    }

    public void setHealthPlanName(String healthPlanName) {
        this.healthPlanName = healthPlanName;
    }
}
