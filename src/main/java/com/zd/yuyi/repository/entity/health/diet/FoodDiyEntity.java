package com.zd.yuyi.repository.entity.health.diet;

/**
 * A food the user added: calories per num unit, e.g. 120 per 100 克.
 */
public class FoodDiyEntity {

    private String id;
    private String name;
    private String calorie;
    private String num;
    private String unit;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCalorie() {
        return calorie;
    }

    public String getNum() {
        return num;
    }

    public String getUnit() {
        return unit;
    }
}
