/*
 * Holds one person's medical record as plain fields with getters and setters; its only logic turns
 * the sex code into display text, through a static helper that the instance method delegates to.
 */
package com.zd.yuyiapi.bean;

/**
 * A medical record (病历) the user keeps for a person: who, sex (1 male, 0 female), age, weight in kg,
 * contact, avatar and history. show_data 1 lets the doctor see the person's measurements.
 */
public class MedicalRecord extends Entity {
    private int id;
    private int uid;
    private String username;
    /**
     * Only the value 1 maps to the male text; 0 and any other number read as female.
     */
    private int sex;
    private int age;
    private float weight;
    private String mobile;
    private String address;
    private String head_url;
    private String medical_history;
    /**
     * Stored as given; nothing here checks that it is 0 or 1.
     */
    private int show_data;

    /** 1 is "男", anything else "女". */
    public static String getSexStr(int sex) {
        return sex == 1 ? "男" : "女";
    }

    public String getSexStr() {
        // A record whose sex was never set holds 0, the int default, and so shows as female.
        return getSexStr(sex);
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public float getWeight() { return weight; }
    public void setWeight(float weight) { this.weight = weight; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getHead_url() { return head_url; }
    public void setHead_url(String head_url) { this.head_url = head_url; }
    public String getMedical_history() { return medical_history; }
    public void setMedical_history(String medical_history) { this.medical_history = medical_history; }
    public int getShow_data() { return show_data; }
    public void setShow_data(int show_data) { this.show_data = show_data; }
}
