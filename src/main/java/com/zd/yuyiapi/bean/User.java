/*
 * Carries the account data that the older API returns from login or register, as plain fields with
 * getters and setters; being Serializable, a whole User can be put in an Intent or Bundle or
 * written to an object stream.
 */
package com.zd.yuyiapi.bean;

import java.io.Serializable;

/** The older API's account: the fields its "data" object of login/register carries. */
public class User implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing
     * or retyping a field makes earlier serialized User objects fail to read back.
     */
    private int id;
    private String username;
    private String mobile;
    private int sex;
    /**
     * birthday and due_date are kept as raw longs; this class does no conversion, so their unit is
     * whatever the server sends.
     */
    private long birthday;
    private long due_date;
    private String user_type;
    /**
     * Height and weight stay strings here, so any number parsing is left to the code that reads
     * them.
     */
    private String height;
    private String weight;
    private String head_url;
    private String hx_username;
    private String hx_password;
    private String blood_sugar_sn;
    private String qqlogin;
    private String wechatlogin;
    private String isSign;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    /**
     * Only sex 1 gives the male text, so a User whose sex was never set, 0 by default, shows as
     * female.
     */
    public String getSexStr() { return sex == 1 ? "男" : "女"; }
    public long getBirthday() { return birthday; }
    public void setBirthday(long birthday) { this.birthday = birthday; }
    public long getDue_date() { return due_date; }
    public void setDue_date(long due_date) { this.due_date = due_date; }
    public String getUser_type() { return user_type; }
    public void setUser_type(String user_type) { this.user_type = user_type; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getHead_url() { return head_url; }
    public void setHead_url(String head_url) { this.head_url = head_url; }
    public String getHx_username() { return hx_username; }
    public void setHx_username(String hx_username) { this.hx_username = hx_username; }
    public String getHx_password() { return hx_password; }
    public void setHx_password(String hx_password) { this.hx_password = hx_password; }
    public String getBlood_sugar_sn() { return blood_sugar_sn; }
    public void setBlood_sugar_sn(String blood_sugar_sn) { this.blood_sugar_sn = blood_sugar_sn; }
    public String getQqlogin() { return qqlogin; }
    public void setQqlogin(String qqlogin) { this.qqlogin = qqlogin; }
    public String getWechatlogin() { return wechatlogin; }
    public void setWechatlogin(String wechatlogin) { this.wechatlogin = wechatlogin; }
    public String getIsSign() { return isSign; }
    public void setIsSign(String isSign) { this.isSign = isSign; }
}
