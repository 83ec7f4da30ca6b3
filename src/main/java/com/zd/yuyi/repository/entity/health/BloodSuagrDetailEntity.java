/*
 * Pairs one blood-sugar measurement with its chart rows, parsed by Gson from the keys blood_sugar
 * and table and made Parcelable so Android components can pass it. The rows reuse
 * BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity, so that class's CREATOR and field
 * order decide how the list is parceled. The outer and nested writeToParcel methods each match
 * their Parcel constructor field for field.
 */
package com.zd.yuyi.repository.entity.health;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodSuagrDetailEntity implements Parcelable {
    @SerializedName("blood_sugar")
    private BloodSugar bloodSugar;
    /**
     * The field is named entities but is read from the key table. The annotation is the only link
     * between them, so it must stay even if the field is renamed.
     */
    @SerializedName("table")
    private List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity>  entities;

    public BloodSugar getBloodSugar() {
        return bloodSugar;
    }

    public List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> getEntities() {
        return entities;
    }

    public void setBloodSugar(BloodSugar bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public void setEntities(List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The measurement is written first and the list second, and the constructor reads them in
        // that order. A null list survives the round trip because writeTypedList marks it and
        // createTypedArrayList restores null.
        dest.writeParcelable(this.bloodSugar, flags);
        dest.writeTypedList(this.entities);
    }

    public BloodSuagrDetailEntity() {
    }

    protected BloodSuagrDetailEntity(Parcel in) {
        this.bloodSugar = in.readParcelable(BloodSugar.class.getClassLoader());
        this.entities = in.createTypedArrayList(BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity.CREATOR);
    }

    public static final Parcelable.Creator<BloodSuagrDetailEntity> CREATOR = new Parcelable.Creator<BloodSuagrDetailEntity>() {
        @Override
        public BloodSuagrDetailEntity createFromParcel(Parcel source) {
            return new BloodSuagrDetailEntity(source);
        }

        @Override
        public BloodSuagrDetailEntity[] newArray(int size) {
            return new BloodSuagrDetailEntity[size];
        }
    };

    /**
     * The nested measurement has three fields. type is an int from the key of the same name, value
     * is a String from val, and recordTime comes from addtime. The class gives the values of type
     * no meaning.
     */
    public static class BloodSugar implements Parcelable {
        private int type;
        @SerializedName("val")
        private String value;
        @SerializedName("addtime")
        private long recordTime;

        public long getRecordTime() {
            return recordTime;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.value);
            dest.writeLong(this.recordTime);
        }

        public BloodSugar() {
        }

        protected BloodSugar(Parcel in) {
            this.type = in.readInt();
            this.value = in.readString();
            this.recordTime = in.readLong();
        }

        /**
         * The bare name Creator resolves to Parcelable.Creator because this class implements
         * Parcelable and so inherits the nested interface.
         */
        public static final Creator<BloodSugar> CREATOR = new Creator<BloodSugar>() {
            @Override
            public BloodSugar createFromParcel(Parcel source) {
                return new BloodSugar(source);
            }

            @Override
            public BloodSugar[] newArray(int size) {
                return new BloodSugar[size];
            }
        };
    }
}
