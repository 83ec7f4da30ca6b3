package com.zd.yuyi.repository.entity.health;

import b.h.a.x.JsonAccess;
import b.h.a.x.JsonName;

/**
 * The key "id" goes to devId, a String. The Long id is a separate field.
 */
public class DeviceEntity {
    /**
     * id and uid are marked with serialize and deserialize both false, and get their values only
     * through their setters.
     */
    @JsonAccess(serialize = false, deserialize = false)
    private Long id;
    @JsonAccess(serialize = false, deserialize = false)
    private String uid;
    @JsonName("id")
    private String devId;
    @JsonName("serialno")
    private String devSerialNum;
    @JsonName("name")
    private String devName;
    @JsonName("type")
    private String devType;
    /**
     * Count of bound blood-sugar devices, read from "bindbloodsugarcount". It stays 0 when unset.
     */
    @JsonName("bindbloodsugarcount")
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
