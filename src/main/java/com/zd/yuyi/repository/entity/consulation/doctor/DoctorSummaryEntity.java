/*
 * Holds a short doctor record read from JSON by Gson: id, name, avatar and specialty text, with
 * plain getters and setters.
 */
package com.zd.yuyi.repository.entity.consulation.doctor;

import com.google.gson.annotations.SerializedName;

public class DoctorSummaryEntity {

    @SerializedName("head_pic")
    private String doctorAvatar;

    @SerializedName("nickname")
    private String doctorName;

    private String id;

    @SerializedName("speciality")
    private String summary;

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getId() {
        return id;
    }

    public String getSummary() {
        return summary;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
