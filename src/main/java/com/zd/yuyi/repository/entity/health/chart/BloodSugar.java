/*
 * Parcelable record of one blood sugar reading: glucose value, state, test time, store code, sim
 * id and a receive time string. recvTime() turns that string into epoch seconds. writeToParcel,
 * CREATOR and the protected Parcel constructor move the whole record between Android components
 * field by field.
 */
package com.zd.yuyi.repository.entity.health.chart;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BloodSugar implements Parcelable {
    private int id;
    private String act;
    private int devid;
    /**
     * 血糖
     */
    private float bloodGlu;
    /**
     * 血糖状态
     */
    private int bgState;
    /**
     * 血糖测量时间
     */
    private String testTime;
    /**
     * Kept as raw text; nothing here parses or converts it.
     */
    private String tempTur;
    /**
     * 门店检测码
     */
    private String codeNum;
    /**
     * sim卡ID
     */
    private String iccid;
    /**
     * 接收时间，格式为yyyyMMddHHmmss，前八位表示年月日，后六位表示时分秒
     */
    private String recvTime;


    public BloodSugar() {
    }

    public String getAct() {
        return act;
    }

    public int getBgState() {
        return bgState;
    }

    public float getBloodGlu() {
        return bloodGlu;
    }

    public String getCodeNum() {
        return codeNum;
    }

    public int getDevid() {
        return devid;
    }

    public String getIccid() {
        return iccid;
    }

    public int getId() {
        return id;
    }

    public String getRecvTime() {
        return recvTime;
    }

    public String getTempTur() {
        return tempTur;
    }

    public String getTestTime() {
        return testTime;
    }

    /**
     * Returns epoch seconds for the receive time. It returns 0 when the string is null or empty or
     * fails to parse; a parse failure only prints its stack trace, so a caller cannot tell it
     * apart from an empty value.
     */
    public long recvTime() {
        long toBeSaveTime = 0;
        // Creates a new formatter on each call, since SimpleDateFormat is not thread-safe. It
        // parses in the device's default time zone, so the same string gives different seconds on
        // devices set to different zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            if (!TextUtils.isEmpty(recvTime)) {
                // Dividing the millisecond time by 1000 is exact here, because the pattern stops
                // at seconds.
                toBeSaveTime = simpleDateFormat.parse(getRecvTime()).getTime() / 1000;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return toBeSaveTime;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setBgState(int bgState) {
        this.bgState = bgState;
    }

    public void setBloodGlu(float bloodGlu) {
        this.bloodGlu = bloodGlu;
    }

    public void setCodeNum(String codeNum) {
        this.codeNum = codeNum;
    }

    public void setDevid(int devid) {
        this.devid = devid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRecvTime(String recvTime) {
        this.recvTime = recvTime;
    }

    public void setTempTur(String tempTur) {
        this.tempTur = tempTur;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    @Override
    public String toString() {
        return "BloodSugar{" +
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes an int, a String, an int, a float, an int, then five Strings; the Parcel constructor
     * must read in exactly this order, or every later field comes back shifted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(act);
        parcel.writeInt(devid);
        parcel.writeFloat(bloodGlu);
        parcel.writeInt(bgState);
        parcel.writeString(testTime);
        parcel.writeString(tempTur);
        parcel.writeString(codeNum);
        parcel.writeString(iccid);
        parcel.writeString(recvTime);
    }

    /**
     * Android looks up this static CREATOR to rebuild BloodSugar objects and arrays from a Parcel.
     */
    public static final Creator<BloodSugar> CREATOR = new Creator<BloodSugar>() {
        @Override
        public BloodSugar createFromParcel(Parcel parcel) {
            return new BloodSugar(parcel);
        }

        @Override
        public BloodSugar[] newArray(int size) {
            return new BloodSugar[size];
        }
    };

    /**
     * Mirrors writeToParcel field for field; any new field must go into both at the same position.
     */
    protected BloodSugar(Parcel parcel) {
        id = parcel.readInt();
        act = parcel.readString();
        devid = parcel.readInt();
        bloodGlu = parcel.readFloat();
        bgState = parcel.readInt();
        testTime = parcel.readString();
        tempTur = parcel.readString();
        codeNum = parcel.readString();
        iccid = parcel.readString();
        recvTime = parcel.readString();
    }
}
