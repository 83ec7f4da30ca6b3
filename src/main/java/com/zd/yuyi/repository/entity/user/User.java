/*
 * Holds a user's profile: account, contact, body and birth details, ids, tokens, consult state and
 * a device count. Gson maps several JSON keys onto differently named fields through
 * SerializedName. resetWithUser copies one User's fields into another, so an existing instance can
 * take on new data in place.
 */
package com.zd.yuyi.repository.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    private String account;

    /**
     * The JSON key head_pic fills avatar; the annotation string, not the field name, must match
     * that key.
     */
    @SerializedName("head_pic")
    private String avatar;

    private String sex;
    /**
     * A boxed Long, so it is null when absent, unlike the int fields below, which default to 0.
     * Unboxing a null value here into a long throws NullPointerException.
     */
    private Long addtime;
    private String birthday;

    private String height;
    private String weight;
    private String mobile;
    /**
     * The nickname key fills name, so getName returns the nickname.
     */
    @SerializedName("nickname")
    private String name;//昵称
    private String uid;

    /**
     * Separate from telteriaVideoToken; each has its own setter, and resetWithUser copies both.
     */
    private String telteria_token;

    /**
     * sign_doctor fills signDoctors and bindbloodsugarcount fills bindedBloodSugarDevs; both are
     * ints that default to 0 when the key is absent.
     */
    @SerializedName("sign_doctor")
    private int signDoctors;

    /**
     * consultID and cousultStatus have no SerializedName, so Gson looks for JSON keys with exactly
     * these field names.
     */
    private String consultID;
    private int cousultStatus;
    @SerializedName("bindbloodsugarcount")
    private int bindedBloodSugarDevs;

    /**
     * telteriaVideoToken and pwd carry a_2 with both serialize and deserialize set to false, unlike
     * the other fields.
     */
    @Expose(serialize = false, deserialize = false)
    private String telteriaVideoToken;

    /**
     * Gson honors Expose only when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation, and in that mode it also skips every field that lacks
     * Expose. With a default Gson instance these annotations have no effect.
     */
    @Expose(serialize = false, deserialize = false)
    private String pwd;

    public String getAccount() {
        return account;
    }

    public Long getAddtime() {
        return addtime;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBindedBloodSugarDevs() {
        return bindedBloodSugarDevs;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConsultID() {
        return consultID;
    }

    public int getCousultStatus() {
        return cousultStatus;
    }

    public String getHeight() {
        return height;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSex() {
        return sex;
    }

    public int getSignDoctors() {
        return signDoctors;
    }

    public String getUid() {
        return uid;
    }

    public String getWeight() {
        return weight;
    }

    public String getTelteriaVideoToken() {
        return telteriaVideoToken;
    }

    public String getTelteria_token() {
        return telteria_token;
    }

    /**
     * Copies every field of user by reference, including pwd and telteriaVideoToken. Throws
     * NullPointerException if user is null. Any new field must be added here too, or it keeps its
     * old value after a reset.
     */
    public void resetWithUser(User user) {
        // The argument is only read and the copies depend on no order, so passing this object
        // itself leaves it unchanged.
        this.uid = user.uid;
        this.telteria_token = user.telteria_token;

        this.mobile = user.mobile;
        this.pwd = user.pwd;

        this.name = user.name;
        this.avatar = user.avatar;
        this.sex = user.sex;
        this.birthday = user.birthday;

        this.height = user.height;
        this.weight = user.weight;

        this.addtime = user.addtime;
        this.account = user.account;
        this.signDoctors = user.signDoctors;
        this.consultID = user.consultID;
        this.cousultStatus = user.cousultStatus;
        this.telteriaVideoToken = user.telteriaVideoToken;
        this.bindedBloodSugarDevs = user.bindedBloodSugarDevs;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindedBloodSugarDevs(int bindedBloodSugarDevs) {
        this.bindedBloodSugarDevs = bindedBloodSugarDevs;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setConsultID(String consultID) {
        this.consultID = consultID;
    }

    public void setCousultStatus(int cousultStatus) {
        this.cousultStatus = cousultStatus;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignDoctors(int signDoctors) {
        this.signDoctors = signDoctors;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setTelteriaVideoToken(String telteriaVideoToken) {
        this.telteriaVideoToken = telteriaVideoToken;
    }

    public void setTelteria_token(String telteria_token) {
        this.telteria_token = telteria_token;
    }


}
