/*
 * Plain holder with a getter and setter for each field: the meals under breakfast, lunch, dinner
 * and add, plus the calorie budget and what remains of it.
 */
package com.zd.yuyi.repository.entity.health.diet;

/**
 * Today's meals, the calorie budget (total) and what is left of it (negative when over).
 */
public class DietHomeRecordEntity {

    private MealEntity breakfast;
    private MealEntity lunch;
    private MealEntity dinner;
    private MealEntity add;
    /**
     * Unset ints read 0, so an empty object shows a budget and remainder of 0.
     */
    private int total;
    /**
     * Stored as given; setTotal does not recompute it, so total and left must be set together to
     * stay in step.
     */
    private int left;

    public MealEntity getBreakfast() {
        return breakfast;
    }

    public MealEntity getLunch() {
        return lunch;
    }

    public MealEntity getDinner() {
        return dinner;
    }

    public MealEntity getAdd() {
        return add;
    }

    public int getTotal() {
        return total;
    }

    public int getLeft() {
        return left;
    }

    public void setBreakfast(MealEntity breakfast) {
        this.breakfast = breakfast;
    }

    public void setLunch(MealEntity lunch) {
        this.lunch = lunch;
    }

    public void setDinner(MealEntity dinner) {
        this.dinner = dinner;
    }

    public void setAdd(MealEntity add) {
        this.add = add;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
