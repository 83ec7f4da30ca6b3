/*
 * Heart rate measurement that travels three ways: Gson maps it to JSON, Parcelable passes it
 * between Android components, and the two-argument constructor builds it from raw samples. The
 * samples are kept both as rawValues and as the JSON-array string values, which decodeValues
 * parses back into integers.
 */
package com.zd.yuyi.repository.entity.health.chart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeartRateEntity implements Parcelable {
    /**
     * 本地数据，账号信息
     */
    @Expose(deserialize = false, serialize = false)
    private String uid;
    /**
     * 存储时间撮
     */
    @SerializedName("addtime")
    private long timestamp;
    /**
     * 此次测量的平均值
     */
    @SerializedName("avgvalue")
    private String averageValue;
    /**
     * 测量时长
     */
    private Long duration;
    /**
     * 测量数据，以JSON格式做字符串存储
     */
    @SerializedName("value")
    private String values;
    /**
     * 语音文件地址
     */
    @SerializedName("voice")
    private String voicePath;

    /**
     * 单张图片地址
     */
    @Expose(deserialize = false, serialize = false)
    private String imagePath;

    /**
     * Like uid and imagePath, left out of both JSON directions when Gson honours Expose
     * annotations.
     */
    @Expose(deserialize = false, serialize = false)
    private String fid;
    /**
     * 原始输入数据
     */
    @Expose(deserialize = false, serialize = false)
    private List<Integer> rawValues;

    /**
     * Parses values as a JSON array of integers; the anonymous TypeToken keeps the List<Integer>
     * element type at runtime. A null values string gives null, and text that is not such an array
     * throws JsonSyntaxException.
     */
    public List<Integer> decodeValues() {
        Type typeOf = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> values = new Gson().fromJson(this.values, typeOf);
        return values;
    }

    public String getAverageValue() {
        return averageValue;
    }

    public Long getDuration() {
        return duration;
    }

    public String getFid() {
        return fid;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<Integer> getRawValues() {
        return rawValues;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getValues() {
        return values;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setAverageValue(String averageValue) {
        this.averageValue = averageValue;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setRawValues(List<Integer> rawValues) {
        this.rawValues = rawValues;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public HeartRateEntity() {
    }

    /**
     * Builds an entry from raw samples: rawValues [70, 80, 91] gives values "[70, 80, 91]", which
     * decodeValues reads back, a sum of 241 and averageValue "80" after integer division.
     * rawValues must be non-null and non-empty, since an empty list divides by zero and throws
     * ArithmeticException. uid, timestamp and the paths stay unset.
     */
    public HeartRateEntity(Long duration, List<Integer> rawValues) {
        this.duration = duration;
        this.rawValues = rawValues;
        values = Arrays.toString(rawValues.toArray());
        int sum = 0;
        // Each sample is added as a float and truncated back to int, which is exact only while the
        // running sum stays within 16,777,216.
        for (Integer rawValue : rawValues) {
            // accumulated through float arithmetic
            sum = (int) ((float) sum + rawValue);
        }
        averageValue = String.valueOf(sum / rawValues.size());
    }

    /**
     * Writes nine fields in a fixed order that the Parcel constructor reads back; duration uses
     * writeValue so that a null Long survives.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uid);
        parcel.writeLong(timestamp);
        parcel.writeString(averageValue);
        parcel.writeValue(duration);
        parcel.writeString(values);
        parcel.writeString(voicePath);
        parcel.writeString(imagePath);
        parcel.writeString(fid);
        parcel.writeList(rawValues);
    }

    public static final Creator<HeartRateEntity> CREATOR = new Creator<HeartRateEntity>() {
        @Override
        public HeartRateEntity createFromParcel(Parcel parcel) {
            return new HeartRateEntity(parcel);
        }

        @Override
        public HeartRateEntity[] newArray(int size) {
            return new HeartRateEntity[size];
        }
    };

    protected HeartRateEntity(Parcel parcel) {
        uid = parcel.readString();
        timestamp = parcel.readLong();
        averageValue = parcel.readString();
        // readValue returns Object, hence the cast; a null written by writeValue comes back as
        // null.
        duration = (Long) parcel.readValue(Long.class.getClassLoader());
        values = parcel.readString();
        voicePath = parcel.readString();
        imagePath = parcel.readString();
        fid = parcel.readString();
        // readList appends into a list it is given, so a fresh ArrayList is created first.
        rawValues = new ArrayList<>();
        parcel.readList(rawValues, Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
