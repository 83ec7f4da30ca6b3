/*
 * Holds one day's diet so it can travel in an Intent or Bundle as a Parcelable. writeToParcel
 * writes the doctor as a nested Parcelable and then the meals as a typed list; the protected
 * Parcel constructor must read them back in that same order, or every later value is read from the
 * wrong place. DoctorBean follows the same pattern with its three strings.
 */
package com.zd.yuyi.repository.entity.health.diet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One day's diet: its meals, and the doctor's comment when a doctor has given one (else null).
 */
public class DietDayRecordEntity implements Parcelable {

    private DoctorBean doctor;
    private List<MealEntity> record;

    public DietDayRecordEntity() {
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public List<MealEntity> getRecord() {
        return record;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public void setRecord(List<MealEntity> record) {
        this.record = record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts a null doctor, so a day without a comment survives the round
        // trip as null.
        dest.writeParcelable(this.doctor, flags);
        dest.writeTypedList(this.record);
    }

    /**
     * Reads in the order writeToParcel writes: doctor, record.
     */
    protected DietDayRecordEntity(Parcel in) {
        this.doctor = in.readParcelable(DoctorBean.class.getClassLoader());
        // Needs MealEntity.CREATOR; a null list written by writeTypedList comes back as null, not
        // empty.
        this.record = in.createTypedArrayList(MealEntity.CREATOR);
    }

    public static final Creator<DietDayRecordEntity> CREATOR = new Creator<DietDayRecordEntity>() {
        @Override
        public DietDayRecordEntity createFromParcel(Parcel source) {
            return new DietDayRecordEntity(source);
        }

        @Override
        public DietDayRecordEntity[] newArray(int size) {
            return new DietDayRecordEntity[size];
        }
    };

    /**
     * The doctor's comment on the day: suggested calories, advice and the doctor's avatar URL.
     */
    public static class DoctorBean implements Parcelable {

        private String calorie;
        private String advice;
        private String head_pic;

        public String getCalorie() {
            return calorie;
        }

        public String getAdvice() {
            return advice;
        }

        public String getHead_pic() {
            return head_pic;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order calorie, advice, head_pic must match the constructor's reads below; adding
            // a field means adding it in both places at the same position.
            dest.writeString(this.calorie);
            dest.writeString(this.advice);
            dest.writeString(this.head_pic);
        }

        protected DoctorBean(Parcel in) {
            this.calorie = in.readString();
            this.advice = in.readString();
            this.head_pic = in.readString();
        }

        public static final Creator<DoctorBean> CREATOR = new Creator<DoctorBean>() {
            @Override
            public DoctorBean createFromParcel(Parcel source) {
                return new DoctorBean(source);
            }

            @Override
            public DoctorBean[] newArray(int size) {
                return new DoctorBean[size];
            }
        };
    }
}
