/*
 * Holds one spending record with a type code, a type label, an amount and a time, mapped from JSON
 * by Gson.
 */
package com.zd.yuyi.repository.entity.user;

import com.google.gson.annotations.SerializedName;

public class ConsumeRecordEntity {

    /**
     * Named int values for recordType; the sample record has type 1, the value of TYPE_SERVICE.
     */
    public static final int TYPE_CONSULATION = 0;
    public static final int TYPE_SERVICE = 1;
    /**
     * type : 1
     * type_name : 默认有代金券，仅应用在服务费
     * money : 1000
     * addtime : 1516937678
     */

    @SerializedName("type")
    private int recordType;
    /**
     * The SerializedName strings, not the field names, must match the JSON keys type, type_name
     * and addtime. The fields can therefore be renamed freely, but the annotation strings cannot
     * change.
     */
    @SerializedName("type_name")
    private String recordTypeName;
    /**
     * Stays a String; Gson reads a JSON number such as 1000 into it as its text.
     */
    private String money;
    @SerializedName("addtime")
    private long recordTime;

    public String getMoney() {
        return money;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getRecordTypeName() {
        return recordTypeName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRecordTypeName(String recordTypeName) {
        this.recordTypeName = recordTypeName;
    }
}
