/*
 * Holds the hospital detail payload that Gson builds from JSON: one hospital summary and a list of
 * doctor summaries, read and written through plain getters and setters. Neither class validates
 * its data or copies the objects it is given.
 */
package com.zd.yuyi.repository.entity.consulation.hospital;

import com.google.gson.annotations.SerializedName;

import com.zd.yuyi.repository.entity.consulation.doctor.DoctorSummaryEntity;

import java.util.List;

public class HospitalDetailEntity {
    /**
     * Filled from the JSON key doctor; it stays null when the payload has no such key.
     */
    private List<DoctorSummaryEntity> doctor;
    private HospitalSummary hospital;

    public List<DoctorSummaryEntity> getDoctor() {
        return doctor;
    }

    public HospitalSummary getHospital() {
        return hospital;
    }

    public void setDoctor(List<DoctorSummaryEntity> doctor) {
        this.doctor = doctor;
    }

    public void setHospital(HospitalSummary hospital) {
        this.hospital = hospital;
    }

    /**
     * The Java field names differ from the JSON keys address, name and intro, and the
     * SerializedName annotations link them. A field can be renamed without changing parsing, but
     * changing an annotation value breaks the mapping.
     */
    public static class HospitalSummary {
        @SerializedName("address")
        private String hospitalAddress;
        @SerializedName("name")
        private String hospitalName;
        @SerializedName("intro")
        private String summary;

        public String getHospitalAddress() {
            return hospitalAddress;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getSummary() {
            return summary;
        }

        public void setHospitalAddress(String hospitalAddress) {
            this.hospitalAddress = hospitalAddress;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
