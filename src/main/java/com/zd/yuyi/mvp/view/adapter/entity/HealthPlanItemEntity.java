/*
 * Holds one row of a health plan purchase form: plan type choices with a summary, follow-up
 * frequency choices, service time choices, a service finish time, price and amount, or a payment
 * type. Each of the three choice rows keeps a list plus the index of the selected entry. That
 * index starts at 0 and is only moved by its setter, and nothing here checks it against the list
 * size. The generic (int, List) constructor fills whichever list matches itemType, while each
 * other constructor builds one fixed kind.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.repository.entity.health.HealthPlanDetailEntity;

import java.util.List;

public class HealthPlanItemEntity implements MultiItemEntity {
    public static final int TYPE_HEALTH_PLAN_TYPE = 0;
    public static final int TYPE_FOLLOW_UP_FREQ = 1;
    public static final int TYPE_SERVICE_TIME = 2;
    public static final int TYPE_SERVICE_FINISH_TIME = 3;
    public static final int TYPE_AMOUNT = 4;
    public static final int TYPE_PAYMENT = 5;

    private int itemType;

    private List<String> healthPlanTypes;
    private int healthPlanTypeSelected;
    private String summary;

    private List<HealthPlanDetailEntity.AccessFrequency> followUpFreqs;
    private int followUpFreqSelected;

    private List<HealthPlanDetailEntity.ServiceTime> serviceTimes;
    private int serviceTimeSelected;

    private String serviceFinishTime;
    private double price;
    private double amount;
    private int paymentType;

    /**
     * datas must hold the element type that itemType expects: String for the plan-type row,
     * AccessFrequency for follow-up and ServiceTime for service time. The casts are unchecked, so
     * a wrong list is accepted here and fails with ClassCastException only when an element is
     * read. Any other itemType keeps the type but stores no list.
     */
    public <T> HealthPlanItemEntity(int itemType, List<T> datas) {
        this.itemType = itemType;

        switch (itemType) {
            case TYPE_HEALTH_PLAN_TYPE:
                healthPlanTypes = (List<String>)datas;
                healthPlanTypeSelected = 0;
                break;

            case TYPE_FOLLOW_UP_FREQ:
                followUpFreqs = (List<HealthPlanDetailEntity.AccessFrequency>)datas;
                followUpFreqSelected = 0;
                break;

            case TYPE_SERVICE_TIME:
                serviceTimes = (List<HealthPlanDetailEntity.ServiceTime>)datas;
                serviceTimeSelected = 0;
                break;

            default:
                break;
        }
    }

    public double getAmount() {
        return amount;
    }

    public int getFollowUpFreqSelected() {
        return followUpFreqSelected;
    }

    public List<HealthPlanDetailEntity.AccessFrequency> getFollowUpFreqs() {
        return followUpFreqs;
    }

    public int getHealthPlanTypeSelected() {
        return healthPlanTypeSelected;
    }

    public List<String> getHealthPlanTypes() {
        return healthPlanTypes;
    }

    public int getItemType() {
        return itemType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public double getPrice() {
        return price;
    }

    public String getServiceFinishTime() {
        return serviceFinishTime;
    }

    public int getServiceTimeSelected() {
        return serviceTimeSelected;
    }

    public List<HealthPlanDetailEntity.ServiceTime> getServiceTimes() {
        return serviceTimes;
    }

    public String getSummary() {
        return summary;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setFollowUpFreqSelected(int followUpFreqSelected) {
        this.followUpFreqSelected = followUpFreqSelected;
    }

    public void setFollowUpFreqs(List<HealthPlanDetailEntity.AccessFrequency> followUpFreqs) {
        this.followUpFreqs = followUpFreqs;
    }

    public void setHealthPlanTypeSelected(int healthPlanTypeSelected) {
        this.healthPlanTypeSelected = healthPlanTypeSelected;
    }

    public void setHealthPlanTypes(List<String> healthPlanTypes) {
        this.healthPlanTypes = healthPlanTypes;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setServiceFinishTime(String serviceFinishTime) {
        this.serviceFinishTime = serviceFinishTime;
    }

    public void setServiceTimeSelected(int serviceTimeSelected) {
        this.serviceTimeSelected = serviceTimeSelected;
    }

    public void setServiceTimes(List<HealthPlanDetailEntity.ServiceTime> serviceTimes) {
        this.serviceTimes = serviceTimes;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Gives the same result as the generic constructor with TYPE_HEALTH_PLAN_TYPE, plus the
     * summary text, which that constructor leaves null.
     */
    public <T> HealthPlanItemEntity(List<String> healthPlanTypes, String summary) {
        this.itemType = TYPE_HEALTH_PLAN_TYPE;

        this.healthPlanTypes = healthPlanTypes;
        this.healthPlanTypeSelected = 0;

        this.summary = summary;
    }

    /**
     * The int argument is not stored. Only serviceFinishTime is kept, and all lists stay null.
     */
    public HealthPlanItemEntity(int notExistSelectedIndex, String serviceFinishTime) {
        this.itemType = TYPE_SERVICE_FINISH_TIME;
        this.serviceFinishTime = serviceFinishTime;
    }

    /**
     * Both doubles are stored as given; nothing here derives amount from price.
     */
    public HealthPlanItemEntity(double price, double amount) {
        this.itemType = TYPE_AMOUNT;

        this.price = price;
        this.amount = amount;
    }

    /**
     * With one int argument Java picks this overload, so new HealthPlanItemEntity(TYPE_AMOUNT)
     * still yields a payment row whose paymentType is 4.
     */
    public HealthPlanItemEntity(int paymentType) {
        this.itemType = TYPE_PAYMENT;
        this.paymentType = paymentType;
    }
}
