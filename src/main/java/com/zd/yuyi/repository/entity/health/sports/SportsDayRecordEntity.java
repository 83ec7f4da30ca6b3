package com.zd.yuyi.repository.entity.health.sports;

/**
 * One sport (a custom sport, or a record of a day): addtime in seconds; doctor_id 0 when no doctor commented.
 */
public class SportsDayRecordEntity {

    private String id;
    private String name;
    private String minute;
    private String calorie;
    private long addtime;
    private int doctor_id;
    private String head_pic;
    private String advice;
    private String label;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMinute() {
        return minute;
    }

    public String getCalorie() {
        return calorie;
    }

    public long getAddtime() {
        return addtime;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getAdvice() {
        return advice;
    }

    public String getLabel() {
        return label;
    }
}
