/*
 * Models the rows of a multi-type list: the constructor chosen fixes the row type, which a
 * multi-item adapter reads through getItemType to pick the row's layout. A head row takes a name
 * and an address, a summary row one text, and a doctor row an id, a name, an avatar and a summary.
 * The fields of the other two types stay null, so their getters return null.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a hospital's detail page: the head with name and address (type 0), the hospital's
 * summary (type 1) or one of its doctors (type 2). Each constructor fills only its type's fields.
 */
public class HospitalDetailItemEntity implements MultiItemEntity {
    public static final int TYPE_HOSPITAL_HEAD = 0;
    public static final int TYPE_HOSPITAL_SUMMARY = 1;
    public static final int TYPE_DOCTOR_SUMMARY = 2;

    private int itemType;
    // TYPE_HOSPITAL_HEAD
    private String hospitalName;
    private String hospitalAddress;
    // TYPE_HOSPITAL_SUMMARY
    private String hospitalSummary;
    // TYPE_DOCTOR_SUMMARY
    private String doctorId;
    private String doctorName;
    private String doctorAvatar;
    private String doctorSummary;

    public HospitalDetailItemEntity(String hospitalName, String hospitalAddress) {
        this.itemType = TYPE_HOSPITAL_HEAD;
        this.hospitalName = hospitalName;
        this.hospitalAddress = hospitalAddress;
    }

    /**
     * One String makes the summary row, two make the head row and four make the doctor row, so the
     * argument count alone selects the type.
     */
    public HospitalDetailItemEntity(String hospitalSummary) {
        this.itemType = TYPE_HOSPITAL_SUMMARY;
        this.hospitalSummary = hospitalSummary;
    }

    public HospitalDetailItemEntity(String doctorId, String doctorName, String doctorAvatar, String doctorSummary) {
        this.itemType = TYPE_DOCTOR_SUMMARY;
        this.doctorId = doctorId;
        this.doctorName = doctorName;
        this.doctorAvatar = doctorAvatar;
        this.doctorSummary = doctorSummary;
    }

    /**
     * Returns one of the three TYPE constants, fixed at construction.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public String getHospitalSummary() {
        return hospitalSummary;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getDoctorSummary() {
        return doctorSummary;
    }
}
