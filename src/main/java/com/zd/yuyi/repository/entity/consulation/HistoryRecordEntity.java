/*
 * Represents one entry in a history list that is either a consultation or a follow-up, as marked
 * by recordType against TYPE_CONSULATION and TYPE_FOLLOW_UP. JSON-bound fields carry the record
 * id, type text, time, content, follow-up name and doctor details, while id, uid and recordType
 * carry @Expose with both directions off. The ten-argument constructor fills every field in one
 * call, and the no-argument one leaves them at defaults.
 */
package com.zd.yuyi.repository.entity.consulation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryRecordEntity {
    public static final int TYPE_CONSULATION = 0;
    public static final int TYPE_FOLLOW_UP = 1;

    @Expose(serialize = false, deserialize = false)
    private Long id;

    @Expose(serialize = false, deserialize = false)
    private String uid;

    @SerializedName("id")
    private String recordId;

    /**
     * Kept as a String here, unlike the int type code in the detail entities.
     */
    @SerializedName("type")
    private String consulationType;

    /**
     * Compared with TYPE_CONSULATION (0) and TYPE_FOLLOW_UP (1); the no-argument constructor
     * leaves it 0, which reads as a consultation.
     */
    @Expose(serialize = false, deserialize = false)
    private int recordType;

    @SerializedName("addtime")
    private long recordTime;

    @SerializedName("intro")
    private String recordContent;

    @SerializedName("name")
    private String followUpName;

    @SerializedName("nickname")
    private String doctorName;

    @SerializedName("head_pic")
    private String doctorAvatar;


    /**
     * Arguments map positionally to the fields in declaration order, so swapping adjacent String
     * parameters, such as doctorName and doctorAvatar, compiles but stores the values in the wrong
     * fields.
     */
    public HistoryRecordEntity(Long id, String uid, String recordId,
                               String consulationType, int recordType, long recordTime,
                               String recordContent, String followUpName, String doctorName,
                               String doctorAvatar) {
        this.id = id;
        this.uid = uid;
        this.recordId = recordId;
        this.consulationType = consulationType;
        this.recordType = recordType;
        this.recordTime = recordTime;
        this.recordContent = recordContent;
        this.followUpName = followUpName;
        this.doctorName = doctorName;
        this.doctorAvatar = doctorAvatar;
    }

    public HistoryRecordEntity() {
    }

    public String getConsulationType() {
        return consulationType;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getFollowUpName() {
        return followUpName;
    }

    public Long getId() {
        return id;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public String getRecordId() {
        return recordId;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getUid() {
        return uid;
    }

    public void setConsulationType(String consulationType) {
        this.consulationType = consulationType;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setFollowUpName(String followUpName) {
        this.followUpName = followUpName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
