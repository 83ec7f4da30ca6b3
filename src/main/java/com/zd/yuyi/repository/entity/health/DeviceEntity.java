/*
 * Describes a device exchanged as JSON, mapping the keys id, serialno, name, type and
 * bindbloodsugarcount onto prefixed fields. Note that the JSON key id goes to devId, not to the
 * Long id field.
 */
package com.zd.yuyi.repository.entity.health;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceEntity {
    /**
     * The Expose flags matter only if Gson is built with excludeFieldsWithoutExposeAnnotation. In
     * that mode these two fields are skipped in both directions, and so are the unannotated fields
     * below.
     */
    @Expose(serialize = false, deserialize = false)
    private Long id;
    @Expose(serialize = false, deserialize = false)
    private String uid;
    @SerializedName("id")
    private String devId;
    @SerializedName("serialno")
    private String devSerialNum;
    @SerializedName("name")
    private String devName;
    @SerializedName("type")
    private String devType;
    /**
     * An int count, the only numeric field read from JSON in this class.
     */
    @SerializedName("bindbloodsugarcount")
    private int bindedBloodSugarDevs;

    public int getBindedBloodSugarDevs() {
        return bindedBloodSugarDevs;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevSerialNum() {
        return devSerialNum;
    }

    public String getDevType() {
        return devType;
    }

    public Long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public void setBindedBloodSugarDevs(int bindedBloodSugarDevs) {
        this.bindedBloodSugarDevs = bindedBloodSugarDevs;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSerialNum(String devSerialNum) {
        this.devSerialNum = devSerialNum;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
