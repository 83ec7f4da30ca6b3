/*
 * ORMLite-mapped row of tb_newbloodsugar holding one blood-glucose reading. Alongside the reading
 * it keeps the device id, state, temperature, code number, ICCID, and the test and receive times
 * as strings. ORMLite assigns id on insert, and every other column has plain accessors. recvTime()
 * holds the only logic: it turns the recvTime text into seconds since the epoch.
 */
package com.zd.yuyiapi.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "tb_newbloodsugar")
public class NewBloodSugar implements Serializable {
    /**
     * ORMLite generates this key when the row is created and writes it back into the object.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String act;
    @DatabaseField
    private int devid;
    @DatabaseField
    private float bloodGlu;
    @DatabaseField
    private int bgState;
    /**
     * Times are stored as text; only recvTime has a parser, which expects the pattern yyyy-MM-dd
     * HH:mm:ss.
     */
    @DatabaseField
    private String testTime;
    @DatabaseField
    private String tempTur;
    @DatabaseField
    private String codeNum;
    @DatabaseField
    private String iccid;
    @DatabaseField
    private String recvTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public int getDevid() {
        return devid;
    }

    public void setDevid(int devid) {
        this.devid = devid;
    }

    public float getBloodGlu() {
        return bloodGlu;
    }

    public void setBloodGlu(float bloodGlu) {
        this.bloodGlu = bloodGlu;
    }

    public int getBgState() {
        return bgState;
    }

    public void setBgState(int bgState) {
        this.bgState = bgState;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getTempTur() {
        return tempTur;
    }

    public void setTempTur(String tempTur) {
        this.tempTur = tempTur;
    }

    public String getCodeNum() {
        return codeNum;
    }

    public void setCodeNum(String codeNum) {
        this.codeNum = codeNum;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getRecvTime() {
        return recvTime;
    }

    public void setRecvTime(String recvTime) {
        this.recvTime = recvTime;
    }

    // Receive time in seconds, 0 if unset or unparsable
    public long recvTime() {
        // A fresh formatter on each call means no instance is shared between threads; it parses in
        // the device's default time zone, so the result depends on that zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long recvTime = 0;
        try {
            // Null or empty text skips parsing; getTime() is in milliseconds, so integer division
            // by 1000 drops the remainder, e.g. 1500 ms becomes 1 second.
            if (!TextUtils.isEmpty(this.recvTime))
                recvTime = simpleDateFormat.parse(getRecvTime()).getTime() / 1000;
        } catch (ParseException e) {
            // A malformed string is only logged and the result stays 0, so callers cannot tell bad
            // text from missing text.
            e.printStackTrace();
        }
        return recvTime;
    }

    @Override
    public String toString() {
        // recvTime here is the raw string field, not the parsed seconds.
        return "NewBloodSugar{" +
                "id=" + id +
                ", act='" + act + '\'' +
                ", devid=" + devid +
                ", bloodGlu=" + bloodGlu +
                ", bgState=" + bgState +
                ", testTime='" + testTime + '\'' +
                ", tempTur='" + tempTur + '\'' +
                ", codeNum='" + codeNum + '\'' +
                ", iccid='" + iccid + '\'' +
                ", recvTime='" + recvTime + '\'' +
                '}';
    }
}
