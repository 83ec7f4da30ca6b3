/*
 * Holds one row of a doctor detail screen: a health management plan entry, the consultation price,
 * a summary, a tip, or a signed or unsigned doctor row, chosen by itemType. Every constructor
 * except the int-only one stores a DoctorDetailEntity. Several constructors also set
 * selectedConsulationType and, for signed rows, a formatted phone price label. isSigned reads the
 * sign status from the stored entity.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.repository.entity.consulation.doctor.DoctorDetailEntity;

public class DoctorDetailItemEntity implements MultiItemEntity {
    public static final int TYPE_HEALTH_MANAGE_PLAN = 0;
    public static final int TYPE_CONSULATION_PRICE = 1;
    public static final int TYPE_DOCTOR_SUMMARY = 2;
    public static final int TYPE_CONSULATION_TIP = 3;
    public static final int TYPE_DOCTOR_SIGNED = 4;
    public static final int TYPE_DOCTOR_UNSIGNED = 5;

    private int itemType;

    private int healthPlanIdx;
    private int selectedConsulationType;
    private DoctorDetailEntity entity;
    private String signedExtraInfo;
    private boolean isConsulating;

    public int getHealthPlanIdx() {
        return healthPlanIdx;
    }

    public DoctorDetailEntity getEntity() {
        return entity;
    }

    public int getItemType() {
        return itemType;
    }

    public int getSelectedConsulationType() {
        return selectedConsulationType;
    }

    public String getSignedExtraInfo() {
        return signedExtraInfo;
    }

    public boolean isConsulating() {
        return isConsulating;
    }

    /**
     * True only when the doctor's signStatus equals 1. Both entity and its doctor must be
     * non-null, so a row built by the int-only constructor throws NullPointerException here.
     */
    public boolean isSigned() {
        return entity.getDoctor().getSignStatus() == 1;
    }

    public void setConsulating(boolean consulating) {
        isConsulating = consulating;
    }

    public void setEntity(DoctorDetailEntity entity) {
        this.entity = entity;
    }

    public void setHealthPlanIdx(int idx) {
        this.healthPlanIdx = idx;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSelectedConsulationType(int selectedConsulationType) {
        this.selectedConsulationType = selectedConsulationType;
    }

    public void setSignedExtraInfo(String signedExtraInfo) {
        this.signedExtraInfo = signedExtraInfo;
    }

    /**
     * Only TYPE_CONSULATION_TIP changes state here, starting selectedConsulationType at 1. Every
     * other value, including ones outside the constants, just sets itemType and leaves entity
     * null.
     */
    public DoctorDetailItemEntity(int itemType) {
        this.itemType = itemType;

        switch (itemType) {
            case TYPE_HEALTH_MANAGE_PLAN:
                break;
            case TYPE_CONSULATION_PRICE:
                break;
            case TYPE_DOCTOR_SUMMARY:
                break;
            case TYPE_CONSULATION_TIP:
                selectedConsulationType = 1;
                break;
            case TYPE_DOCTOR_SIGNED:
                break;
            case TYPE_DOCTOR_UNSIGNED:
                break;
        }
    }

    public DoctorDetailItemEntity(int itemType, DoctorDetailEntity entity) {
        this.itemType = itemType;
        this.entity = entity;

        // Here it is TYPE_CONSULATION_PRICE, not the tip row, that starts selectedConsulationType
        // at 1. The same item type built through the int-only constructor starts at 0 instead.
        switch (itemType) {
            case TYPE_HEALTH_MANAGE_PLAN:
                break;
            case TYPE_CONSULATION_PRICE:
                selectedConsulationType = 1;
                break;
            case TYPE_DOCTOR_SUMMARY:
                break;
            case TYPE_CONSULATION_TIP:
                break;
            case TYPE_DOCTOR_SIGNED:
                break;
            case TYPE_DOCTOR_UNSIGNED:
                break;
        }
    }

    public DoctorDetailItemEntity(DoctorDetailEntity entity, int idx) {
        this.itemType = TYPE_HEALTH_MANAGE_PLAN;
        this.entity = entity;
        this.healthPlanIdx = idx;
    }

    /**
     * A signed row gets a phone-consultation label built from the doctor's call price, for example
     * a call price of 30 gives "电话咨询(¥30/次)", and selectedConsulationType 0; entity must be
     * non-null on that path. An unsigned row leaves the label null and selectedConsulationType at
     * 0.
     */
    public DoctorDetailItemEntity(DoctorDetailEntity entity, boolean isSigned) {
        if (isSigned) {
            this.itemType = TYPE_DOCTOR_SIGNED;
            this.signedExtraInfo = String.format("电话咨询(¥%s/次)", entity.getDoctor().getCallPrice());
            this.selectedConsulationType = 0;
        } else {
            this.itemType = TYPE_DOCTOR_UNSIGNED;
        }
        this.entity = entity;
    }

    /**
     * Same as the two-argument form, but a signed row also stores isConsulating; for an unsigned
     * row the flag is ignored and stays false.
     */
    public DoctorDetailItemEntity(DoctorDetailEntity entity, boolean isSigned, boolean isConsulating) {
        if (isSigned) {
            this.itemType = TYPE_DOCTOR_SIGNED;
            this.signedExtraInfo = String.format("电话咨询(¥%s/次)", entity.getDoctor().getCallPrice());
            this.selectedConsulationType = 0;
            this.isConsulating = isConsulating;
        } else {
            this.itemType = TYPE_DOCTOR_UNSIGNED;
        }
        this.entity = entity;
    }
}
