/*
 * Plain public-field holder for an id, a title and an int status.
 */
package com.zd.yuyi.repository.entity.health;

public class CustomLostWeightRecordEntity {
    public int id;
    public String title;
    public int status;

}
