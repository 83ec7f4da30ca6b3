/*
 * Health record item that keeps a local Long id and uid alongside the moduleId and name that come
 * from JSON.
 */
package com.zd.yuyi.repository.entity.health;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyHealthRecordItemEntity {
    /**
     * Turns off both directions for id and uid; this takes effect only when Gson is set up to
     * honour Expose annotations.
     */
    @Expose(serialize = false, deserialize = false)
    private Long id;
    @Expose(serialize = false, deserialize = false)
    private String uid;

    /**
     * The JSON key id fills moduleId, not the Long id field above.
     */
    @SerializedName("id")
    private int moduleId;

    private String name;

    /**
     * Takes every field, including the local id and uid that the JSON does not supply.
     */
    public MyHealthRecordItemEntity(Long id, String uid, int moduleId, String name) {
        this.id = id;
        this.uid = uid;
        this.moduleId = moduleId;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public MyHealthRecordItemEntity() {

    }
}
