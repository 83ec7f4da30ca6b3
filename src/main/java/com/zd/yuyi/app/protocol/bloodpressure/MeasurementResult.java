/*
 * Holds one blood pressure reading: systolic and diastolic pressure, heart rate, pulse and a
 * numeric creation time, plus identifier, device and upload fields that only toString reads in
 * this class. It implements Serializable with no transient fields, so every field goes into the
 * serialized form.
 */
package com.zd.yuyi.app.protocol.bloodpressure;

import java.io.Serializable;

/**
 * 血压测量结果
 */
public class MeasurementResult implements Serializable {
    /**
     * Owner and record identifiers; toString prints recordId under the label _id.
     */
    private String personId;
    private int recordId;

    private int checkShrink;        //收缩压
    private int checkDiastole;      //舒张压
    private int checkHeartRate;     //心率
    /**
     * Pulse rate is stored apart from checkHeartRate, and no accessor in this class reads or
     * writes it.
     */
    private int pulse;              //脉率

    /**
     * createTime is a long, while updateTime and uploadDate are strings. Of the time fields, only
     * createTime has a getter and a setter in this class.
     */
    private long createTime;        //测量时间
    private String updateTime;

    private String testDataId;
    private String equipType;
    private String equipPid;

    private String checkResult;
    private boolean isUpload;
    private String uploadDate;
    private String medicalRecordRemark;
    private String checkAutoFrom;
    private String checkAutoFlag;

    /**
     * A new instance has every numeric field at 0, every string null and isUpload false until the
     * setters run.
     */
    public MeasurementResult() {
    }

    /**
     * 获得舒张压
     */

    public int getCheckDiastole() {
        return checkDiastole;
    }

    /**
     * 获得心率
     */
    public int getCheckHeartRate() {
        return checkHeartRate;
    }

    /**
     * 获得收缩压
     */

    public int getCheckShrink() {
        return checkShrink;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order; null strings appear as the text null.
        return "MeasurementResult [personId=" + personId + ", _id=" + recordId
                + ", checkShrink=" + checkShrink + ", checkDiastole="
                + checkDiastole + ", checkHeartRate=" + checkHeartRate
                + ", pulse=" + pulse + ", createTime=" + createTime
                + ", updateTime=" + updateTime + ", testDataId=" + testDataId
                + ", equipType=" + equipType + ", equipPid=" + equipPid
                + ", checkResult=" + checkResult + ", isUpload=" + isUpload
                + ", uploadDate=" + uploadDate + ", medicalRecordRemark="
                + medicalRecordRemark + ", checkAutoFrom=" + checkAutoFrom
                + ", checkAutoFlag=" + checkAutoFlag + "]";
    }

    /**
     * 设置舒张压
     */
    public void setCheckDiastole(int checkDiastole) {
        // The setters store values as given, with no range check, so 0 or a negative reading
        // passes through unchanged.
        this.checkDiastole = checkDiastole;
    }

    public void setCheckHeartRate(int checkHeartRate) {
        this.checkHeartRate = checkHeartRate;
    }

    public void setCheckShrink(int checkShrink) {
        this.checkShrink = checkShrink;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
