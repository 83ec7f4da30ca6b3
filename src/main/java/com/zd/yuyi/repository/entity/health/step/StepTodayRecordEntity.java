/*
 * Holds today's step summary (goal, energy, distance, remaining count and yesterday's steps) as
 * fields that are set and read one by one, with no derived values.
 */
package com.zd.yuyi.repository.entity.health.step;

public class StepTodayRecordEntity {

    /**
     * steps : 0
     * target_steps : 10000
     * calorie : 0
     * kilometre : 0.00
     * left : 10000
     * petrol : 0.0
     * fat : 0.0
     * yesterdaysteps : 0
     */

    private String steps;//今日步数
    private String target_steps;//目标步数
    private String calorie;//消耗能量
    private String kilometre;//公里
    /**
     * The only int field; the rest are Strings. Nothing in this class keeps it in line with steps
     * and target_steps: in the sample, left 10000 equals target 10000 minus steps 0, but a caller
     * who changes steps must also set left.
     */
    private int left;
    /**
     * petrol, fat and yesterdaysteps are Strings, as in the samples 0.0 and 0, so any numeric use
     * needs parsing first.
     */
    private String petrol;
    private String fat;
    private String yesterdaysteps;

    public String getSteps() {
        return steps;
    }

    public String getTarget_steps() {
        return target_steps;
    }

    public String getCalorie() {
        return calorie;
    }

    public String getKilometre() {
        return kilometre;
    }

    public int getLeft() {
        return left;
    }

    public String getPetrol() {
        return petrol;
    }

    public String getFat() {
        return fat;
    }

    public String getYesterdaysteps() {
        return yesterdaysteps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setTarget_steps(String target_steps) {
        this.target_steps = target_steps;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setPetrol(String petrol) {
        this.petrol = petrol;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public void setYesterdaysteps(String yesterdaysteps) {
        this.yesterdaysteps = yesterdaysteps;
    }
}
