/*
 * Models a doctor's detail response: a top-level doctor object and a doctor_health_plan array,
 * which Gson maps onto the nested Doctor and DoctorHealthPlan classes. Doctor carries profile
 * text, call and video prices, honors, qualifications and a sign status code; each
 * DoctorHealthPlan pairs a plan name with a type code. All members are plain accessors with no
 * checks, and any absent key leaves null or 0.
 */
package com.zd.yuyi.repository.entity.consulation.doctor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorDetailEntity {

    /**
     * Bound by field name to the JSON key doctor; null if the response has no such object.
     */
    private Doctor doctor;

    /**
     * Null when doctor_health_plan is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("doctor_health_plan")
    private List<DoctorHealthPlan> doctorHealthPlans;

    public Doctor getDoctor() {
        return doctor;
    }

    public List<DoctorHealthPlan> getDoctorHealthPlans() {
        return doctorHealthPlans;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public void setDoctorHealthPlans(List<DoctorHealthPlan> doctorHealthPlans) {
        this.doctorHealthPlans = doctorHealthPlans;
    }

    /**
     * Static, so it can be created without an enclosing DoctorDetailEntity instance.
     */
    public static class Doctor {
        @SerializedName("head_pic")
        private String avatar;

        /**
         * Prices are Strings, kept as sent; a numeric JSON price also parses, giving its text, and
         * no arithmetic is done here.
         */
        @SerializedName("tel_price")
        private String callPrice;

        @SerializedName("honor")
        private String honors;

        private String id;

        @SerializedName("nickname")
        private String name;

        private String qualifications;

        /**
         * An int code from is_sign; 0 when the key is absent, so absence cannot be told apart from
         * a value of 0.
         */
        @SerializedName("is_sign")
        private int signStatus;

        @SerializedName("speciality")
        private String summary;

        @SerializedName("video_price")
        private String videoPrice;

        @SerializedName("work_exp")
        private String workExperience;

        public String getAvatar() {
            return avatar;
        }

        public String getCallPrice() {
            return callPrice;
        }

        public String getHonors() {
            return honors;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getQualifications() {
            return qualifications;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public String getSummary() {
            return summary;
        }

        public String getVideoPrice() {
            return videoPrice;
        }

        public String getWorkExperience() {
            return workExperience;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCallPrice(String callPrice) {
            this.callPrice = callPrice;
        }

        public void setHonors(String honors) {
            this.honors = honors;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQualifications(String qualifications) {
            this.qualifications = qualifications;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setVideoPrice(String videoPrice) {
            this.videoPrice = videoPrice;
        }

        public void setWorkExperience(String workExperience) {
            this.workExperience = workExperience;
        }
    }

    /**
     * One plan entry; name binds by field name, and type comes from health_plan_type, defaulting
     * to 0.
     */
    public static class DoctorHealthPlan {

        private String name;

        @SerializedName("health_plan_type")
        private int type;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
