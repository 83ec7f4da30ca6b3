/*
 * Splits blood-sugar chart readings into two lists, filled by Gson from the JSON keys after_meal
 * and before_meal. The nested BloodSugarChartEntity is the row type and is also reused by
 * BloodSuagrDetailEntity. The row type is Parcelable; the outer holder is not.
 */
package com.zd.yuyi.repository.entity.health;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodSugarChartHistoryRecordEntity {
    @SerializedName("after_meal")
    private List<BloodSugarChartEntity> afterMeal;
    @SerializedName("before_meal")
    private List<BloodSugarChartEntity> beforeMeal;

    public List<BloodSugarChartEntity> getAfterMeal() {
        return afterMeal;
    }

    public List<BloodSugarChartEntity> getBeforeMeal() {
        return beforeMeal;
    }

    public void setAfterMeal(List<BloodSugarChartEntity> afterMeal) {
        this.afterMeal = afterMeal;
    }

    public void setBeforeMeal(List<BloodSugarChartEntity> beforeMeal) {
        this.beforeMeal = beforeMeal;
    }

    /**
     * A single chart point: a double value from val, an int flag from unusual stored as status,
     * and a long recordTime from addtime.
     */
    public static class BloodSugarChartEntity implements Parcelable {
        /**
         * This is a double, unlike the String value in BloodSuagrDetailEntity.BloodSugar, so Gson
         * must be able to read it as a number.
         */
        @SerializedName("val")
        private double value;
        @SerializedName("unusual")
        private int status;
        @SerializedName("addtime")
        private long recordTime;

        public long getRecordTime() {
            return recordTime;
        }

        public int getStatus() {
            return status;
        }

        public double getValue() {
            return value;
        }

        public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValue(double value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes a double, an int and a long in that order, and the Parcel constructor reads them
         * back in the same order. BloodSuagrDetailEntity parcels lists of these rows through
         * CREATOR, so any change to the order must be made on both sides at once.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.value);
            dest.writeInt(this.status);
            dest.writeLong(this.recordTime);
        }

        public BloodSugarChartEntity() {
        }

        protected BloodSugarChartEntity(Parcel in) {
            this.value = in.readDouble();
            this.status = in.readInt();
            this.recordTime = in.readLong();
        }

        public static final Parcelable.Creator<BloodSugarChartEntity> CREATOR = new Parcelable.Creator<BloodSugarChartEntity>() {
            @Override
            public BloodSugarChartEntity createFromParcel(Parcel source) {
                return new BloodSugarChartEntity(source);
            }

            @Override
            public BloodSugarChartEntity[] newArray(int size) {
                return new BloodSugarChartEntity[size];
            }
        };
    }
}
