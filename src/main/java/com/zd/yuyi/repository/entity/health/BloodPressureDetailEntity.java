/*
 * Bundles a single blood-pressure measurement with its chart rows, parsed by Gson from the keys
 * blood_pressure and table. The outer class and the nested BloodPressure are both Parcelable. The
 * outer writeToParcel hands the measurement to BloodPressure.writeToParcel through writeParcelable
 * and the list to each BloodPressureChartEntity through writeTypedList. The Parcel constructor
 * reverses this, using the nested class loader and the row CREATOR. Each class must read its
 * fields in the order it wrote them.
 */
package com.zd.yuyi.repository.entity.health;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodPressureDetailEntity implements Parcelable {
    @SerializedName("blood_pressure")
    private BloodPressure bloodPressure;
    /**
     * Has no annotation, so Gson reads it from the JSON key table, which matches the field name.
     */
    private List<BloodPressureChartEntity> table;

    public BloodPressure getBloodPressure() {
        return bloodPressure;
    }

    public List<BloodPressureChartEntity> getTable() {
        return table;
    }

    public void setBloodPressure(BloodPressure bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public void setTable(List<BloodPressureChartEntity> table) {
        this.table = table;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the object, which is why the read side
        // needs BloodPressure's class loader. writeTypedList writes a marker for a null list, and
        // createTypedArrayList turns that marker back into null.
        dest.writeParcelable(this.bloodPressure, flags);
        dest.writeTypedList(this.table);
    }

    public BloodPressureDetailEntity() {
    }

    protected BloodPressureDetailEntity(Parcel in) {
        this.bloodPressure = in.readParcelable(BloodPressureDetailEntity.BloodPressure.class.getClassLoader());
        this.table = in.createTypedArrayList(BloodPressureChartEntity.CREATOR);
    }

    public static final Parcelable.Creator<BloodPressureDetailEntity> CREATOR = new Parcelable.Creator<BloodPressureDetailEntity>() {
        @Override
        public BloodPressureDetailEntity createFromParcel(Parcel source) {
            return new BloodPressureDetailEntity(source);
        }

        @Override
        public BloodPressureDetailEntity[] newArray(int size) {
            return new BloodPressureDetailEntity[size];
        }
    };

    /**
     * Unlike BloodPressureChartEntity, this class keeps both pressures as Strings and adds the
     * is_hand int flag.
     */
    public static class BloodPressure implements Parcelable {
        @SerializedName("high_pressure")
        private String highPressure;
        @SerializedName("low_pressure")
        private String lowPressure;
        @SerializedName("pulse")
        private String heartRate;
        @SerializedName("is_hand")
        private int isHand;
        @SerializedName("addtime")
        private long recordTime;

        public String getHeartRate() {
            return heartRate;
        }

        public String getHighPressure() {
            return highPressure;
        }

        public int getIsHand() {
            return isHand;
        }

        public String getLowPressure() {
            return lowPressure;
        }

        public long getRecordTime() {
            return recordTime;
        }

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public void setHighPressure(String highPressure) {
            this.highPressure = highPressure;
        }

        public void setIsHand(int isHand) {
            this.isHand = isHand;
        }

        public void setLowPressure(String lowPressure) {
            this.lowPressure = lowPressure;
        }

        public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * recordTime is written before isHand, the reverse of the declaration order. The Parcel
         * constructor below follows the same order, and the two must stay in step or the long and
         * the int are read from the wrong offsets.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.highPressure);
            dest.writeString(this.lowPressure);
            dest.writeString(this.heartRate);
            dest.writeLong(this.recordTime);
            dest.writeInt(this.isHand);
        }

        public BloodPressure() {
        }

        protected BloodPressure(Parcel in) {
            this.highPressure = in.readString();
            this.lowPressure = in.readString();
            this.heartRate = in.readString();
            this.recordTime = in.readLong();
            this.isHand = in.readInt();
        }

        /**
         * readParcelable in the outer constructor finds this field by reflection through its name,
         * so it must stay public, static and named CREATOR.
         */
        public static final Parcelable.Creator<BloodPressure> CREATOR = new Parcelable.Creator<BloodPressure>() {
            @Override
            public BloodPressure createFromParcel(Parcel source) {
                return new BloodPressure(source);
            }

            @Override
            public BloodPressure[] newArray(int size) {
                return new BloodPressure[size];
            }
        };
    }
}
