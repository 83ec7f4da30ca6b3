/*
 * Carries one blood-pressure reading for a chart; Gson maps it from JSON, and Android components
 * pass it as a Parcelable. A Parcel is read by position, so writeToParcel and the Parcel
 * constructor must handle the five fields in the same order. CREATOR rebuilds instances through
 * that constructor.
 */
package com.zd.yuyi.repository.entity.health;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BloodPressureChartEntity implements Parcelable {
    @SerializedName("high_pressure")
    private int highPressure;
    @SerializedName("low_pressure")
    private int lowPressure;
    /**
     * The pulse arrives under the key pulse and is kept as a String, unlike the two int pressures.
     */
    @SerializedName("pulse")
    private String heartRate;
    /**
     * An int flag from the JSON key unusual; this class gives its values no meaning.
     */
    @SerializedName("unusual")
    private int status;
    @SerializedName("addtime")
    private long recordTime;

    public String getHeartRate() {
        return heartRate;
    }

    public int getHighPressure() {
        return highPressure;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getStatus() {
        return status;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as high, low, heart rate, status, time, and the Parcel constructor reads
     * them in exactly that order. Adding or moving a field means editing both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.highPressure);
        dest.writeInt(this.lowPressure);
        dest.writeString(this.heartRate);
        dest.writeInt(this.status);
        dest.writeLong(this.recordTime);
    }

    public BloodPressureChartEntity() {
    }

    protected BloodPressureChartEntity(Parcel in) {
        this.highPressure = in.readInt();
        this.lowPressure = in.readInt();
        this.heartRate = in.readString();
        this.status = in.readInt();
        this.recordTime = in.readLong();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling, so it must keep
     * that name.
     */
    public static final Parcelable.Creator<BloodPressureChartEntity> CREATOR = new Parcelable.Creator<BloodPressureChartEntity>() {
        @Override
        public BloodPressureChartEntity createFromParcel(Parcel source) {
            return new BloodPressureChartEntity(source);
        }

        @Override
        public BloodPressureChartEntity[] newArray(int size) {
            return new BloodPressureChartEntity[size];
        }
    };
}
