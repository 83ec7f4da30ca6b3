/*
 * Gson model of a health plan's details: doctor id, plan type, purchase flag, package name, price,
 * intro text and two lists of nested option entries. A JSON key differs from its field name only
 * where a SerializedName says so. Gson fills the nested AccessFrequency and ServiceTime objects in
 * the same reflection pass.
 */
package com.zd.yuyi.repository.entity.health;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HealthPlanDetailEntity {
    /**
     * Stays null when the JSON omits the key, since the field has no initializer; check it before
     * iterating, and the same holds for serviceTime.
     */
    @SerializedName("access_frequency")
    private List<AccessFrequency> accessFrequency;

    @SerializedName("doctor_id")
    private String doctorId;

    @SerializedName("health_plan_type")
    private int healthPlanType;

    /**
     * Kept as a raw int from the is_buyed key; this class gives its values no meaning.
     */
    @SerializedName("is_buyed")
    private int isBuyed;

    @SerializedName("packagename")
    private String packageName;

    /**
     * Has no annotation, so it binds only to a JSON key named exactly price; as a double it
     * carries binary rounding on amounts.
     */
    private double price;

    @SerializedName("service_time")
    private List<ServiceTime> serviceTime;

    /**
     * The JSON key intro fills this field, not a key named summary.
     */
    @SerializedName("intro")
    private String summary;

    public List<AccessFrequency> getAccessFrequency() {
        return accessFrequency;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public int getHealthPlanType() {
        return healthPlanType;
    }

    public int getIsBuyed() {
        return isBuyed;
    }

    public String getPackageName() {
        return packageName;
    }

    public double getPrice() {
        return price;
    }

    public List<ServiceTime> getServiceTime() {
        return serviceTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setAccessFrequency(List<AccessFrequency> accessFrequency) {
        this.accessFrequency = accessFrequency;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHealthPlanType(int healthPlanType) {
        this.healthPlanType = healthPlanType;
    }

    public void setIsBuyed(int isBuyed) {
        this.isBuyed = isBuyed;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setServiceTime(List<ServiceTime> serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }



    /**
     * One entry of the access_frequency list; intro_word and intro_value land in summary and
     * value, the same keys ServiceTime uses.
     */
    public static class AccessFrequency {
        private int id;
        @SerializedName("intro_word")
        private String summary;
        @SerializedName("intro_value")
        private int value;

        public int getId() {
            return id;
        }

        public String getSummary() {
            return summary;
        }

        public int getValue() {
            return value;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * One entry of the service_time list, shaped like AccessFrequency plus an endtime string that
     * is kept as text and never parsed here.
     */
    public static class ServiceTime {
        @SerializedName("endtime")
        private String endTime;

        private int id;

        @SerializedName("intro_word")
        private String summary;

        @SerializedName("intro_value")
        private int value;

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public String getSummary() {
            return summary;
        }

        public int getValue() {
            return value;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
