/*
 * Carries the detail of one consultation as Gson reads it from JSON, with each field bound to its
 * JSON key by @SerializedName. The fields hold timing, status and type codes, text and image
 * content, and the user's age, avatar, name and sex; getters and setters only read and assign
 * them, with no checks or derived values. A key missing from the JSON leaves its field at the Java
 * default: 0 for int and long, null for String and List.
 */
package com.zd.yuyi.repository.entity.consulation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsulationDetailEntity {
    /**
     * Read as long, so a numeric time beyond the int range, such as 3000000000, still fits.
     */
    @SerializedName("consulttime")
    private long consulTtime;

    @SerializedName("duration")
    private String consulationDuration;

    @SerializedName("id")
    private String consulationId;

    @SerializedName("intro_img")
    private List<String> consulationImageContent;

    @SerializedName("member_status")
    private int consulationStatus;

    @SerializedName("intro")
    private String consulationTextContent;

    @SerializedName("type")
    private int consulationType;

    /**
     * Read as int: a JSON number with a fraction or beyond the int range makes Gson fail the whole
     * parse instead of truncating.
     */
    @SerializedName("expirationtime")
    private int remainingTime;

    /**
     * Kept as String; Gson's string adapter also accepts a JSON number here and keeps its text, so
     * 35 becomes "35".
     */
    @SerializedName("age")
    private String userAge;

    @SerializedName("head_pic")
    private String userAvatar;

    @SerializedName("nickname")
    private String userName;

    @SerializedName("sex")
    private int userSex;

    public long getConsulTtime() {
        return consulTtime;
    }

    public String getConsulationDuration() {
        return consulationDuration;
    }

    public String getConsulationId() {
        return consulationId;
    }

    public List<String> getConsulationImageContent() {
        return consulationImageContent;
    }

    public int getConsulationStatus() {
        return consulationStatus;
    }

    public String getConsulationTextContent() {
        return consulationTextContent;
    }

    public int getConsulationType() {
        return consulationType;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public String getUserAge() {
        return userAge;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setConsulTtime(long consulTtime) {
        this.consulTtime = consulTtime;
    }

    public void setConsulationDuration(String consulationDuration) {
        this.consulationDuration = consulationDuration;
    }

    public void setConsulationId(String consulationId) {
        this.consulationId = consulationId;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setConsulationImageContent(List<String> consulationImageContent) {
        this.consulationImageContent = consulationImageContent;
    }

    public void setConsulationStatus(int consulationStatus) {
        this.consulationStatus = consulationStatus;
    }

    public void setConsulationTextContent(String consulationTextContent) {
        this.consulationTextContent = consulationTextContent;
    }

    public void setConsulationType(int consulationType) {
        this.consulationType = consulationType;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }
}
