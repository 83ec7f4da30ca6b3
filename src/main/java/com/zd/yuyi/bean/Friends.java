package com.zd.yuyi.bean;

/** One of the user's friends: the friendship's id, the friend's uid, the name the user gave it, and the friend's account. */
public class Friends implements java.io.Serializable {
    private String id;
    private String uid;
    private String nickname;
    private String head_url;
    private String username;
    private String phone;
    private String sex;
    /** The serial of the friend's blood-sugar meter, if it has one. */
    private String blood_sugar_sn;

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBlood_sugar_sn() {
        return blood_sugar_sn;
    }
}
