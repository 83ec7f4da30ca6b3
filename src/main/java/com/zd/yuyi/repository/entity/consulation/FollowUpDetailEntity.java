package com.zd.yuyi.repository.entity.consulation;

import b.h.a.x.c_2;

import java.util.List;

/**
 * The doctor fields use the same c_2 keys as ConsulationOrderEntity and DoctorSummaryEntity:
 * head_pic, nickname and speciality.
 */
public class FollowUpDetailEntity {

    @c_2("head_pic")
    private String doctorAvatar;

    @c_2("nickname")
    private String doctorName;

    @c_2("speciality")
    private String doctorSummary;

    /**
     * Duration is held as text, not a number, as in ConsulationDetailEntity.
     */
    @c_2("duration")
    private String followUpDuration;

    /**
     * This stays null until set. The getter and setter share the list reference rather than
     * copying it.
     */
    @c_2("intro_img")
    private List<String> followUpPictureContent;

    @c_2("intro")
    private String followUpTextContent;

    /**
     * addtime is held as a long, matching recordTime in HistoryRecordEntity under the same key.
     */
    @c_2("addtime")
    private long followUpTime;

    @c_2("type")
    private int followUpType;

    @c_2("name")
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
