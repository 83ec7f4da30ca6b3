package com.zd.yuyi.repository.entity.health.diet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One meal: type "1" breakfast, "2" lunch, "3" dinner, "4" extra meal; its foods and the URLs of
 * its photos.
 */
public class MealEntity implements Parcelable {

    private String type;
    private List<FoodEntity> foods;
    private List<String> imgs;

    public String getType() {
        return type;
    }

    public List<FoodEntity> getFoods() {
        return foods;
    }

    public List<String> getImgs() {
        return imgs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeTypedList(this.foods);
        dest.writeStringList(this.imgs);
    }

    /**
     * Reads in the order writeToParcel writes: type, foods, imgs. Null lists come back as null.
     */
    protected MealEntity(Parcel in) {
        this.type = in.readString();
        this.foods = in.createTypedArrayList(FoodEntity.CREATOR);
        this.imgs = in.createStringArrayList();
    }

    public static final Creator<MealEntity> CREATOR = new Creator<MealEntity>() {
        @Override
        public MealEntity createFromParcel(Parcel source) {
            return new MealEntity(source);
        }

        @Override
        public MealEntity[] newArray(int size) {
            return new MealEntity[size];
        }
    };
}
