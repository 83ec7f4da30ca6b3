/*
 * Holds one food of a meal and moves it between Android components as a Parcel. writeToParcel
 * writes name, ca and val as three strings in that order, and the protected constructor reads them
 * back in the same order. CREATOR calls that constructor, so adding or reordering a field means
 * changing both methods together.
 */
package com.zd.yuyi.repository.entity.health.diet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One food of a meal: its name, calories (ca) and amount (val, e.g. "100克").
 */
public class FoodEntity implements Parcelable {

    private String name;
    private String ca;
    private String val;

    public String getName() {
        return name;
    }

    public String getCa() {
        return ca;
    }

    public String getVal() {
        return val;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.ca);
        dest.writeString(this.val);
    }

    /**
     * Reads in the order writeToParcel writes: name, ca, val.
     */
    protected FoodEntity(Parcel in) {
        this.name = in.readString();
        this.ca = in.readString();
        this.val = in.readString();
    }

    /**
     * MealEntity's createTypedArrayList uses this to rebuild each food of a meal; newArray gives
     * typed arrays of the requested size.
     */
    public static final Creator<FoodEntity> CREATOR = new Creator<FoodEntity>() {
        @Override
        public FoodEntity createFromParcel(Parcel source) {
            return new FoodEntity(source);
        }

        @Override
        public FoodEntity[] newArray(int size) {
            return new FoodEntity[size];
        }
    };
}
