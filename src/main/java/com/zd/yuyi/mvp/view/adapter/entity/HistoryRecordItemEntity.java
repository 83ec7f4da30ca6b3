/*
 * Holds one entry of a history list that mixes consultation and follow-up records. They are told
 * apart by recordType and, for consultations, by a consulationType of call, video or quick. It is
 * a plain holder, not a MultiItemEntity, so nothing here maps it to a layout; readers branch on
 * recordType.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

public class HistoryRecordItemEntity {
    public static final int CONSULATION_CALL_TYPE = 0;
    public static final int CONSULATION_VIDEO_TYPE = 1;
    public static final int CONSULATION_QUICK_TYPE = 2;
    /**
     * The record kinds, 0xFF00 and 0xFF01, lie outside the consultation sub-kinds 0 to 2, so a
     * record kind never equals a consultation sub-kind.
     */
    public static final int CONSULATION_TYPE = 0xFF00;
    public static final int FOLLOW_UP_TYPE = 0xFF01;

    private String time;
    private String content;
    private String doctorAvatar;
    private String doctorName;
    private int recordType;
    private int consulationType;

    /**
     * consulationType is left at 0, which equals CONSULATION_CALL_TYPE, so a record built this way
     * reads as a call consultation unless setConsulationType is called.
     */
    public HistoryRecordItemEntity(String time, String content, String doctorAvatar, String doctorName, int recordType) {
        this.time = time;
        this.content = content;
        this.doctorAvatar = doctorAvatar;
        this.doctorName = doctorName;
        this.recordType = recordType;
    }

    public int getConsulationType() {
        return consulationType;
    }

    public String getContent() {
        return content;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getTime() {
        return time;
    }

    public void setConsulationType(int consulationType) {
        this.consulationType = consulationType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public HistoryRecordItemEntity(String time, String content, String doctorAvatar, String doctorName, int recordType, int consulationType) {
        this.time = time;
        this.content = content;
        this.doctorAvatar = doctorAvatar;
        this.doctorName = doctorName;
        this.recordType = recordType;
        this.consulationType = consulationType;
    }
}
