package com.zd.yuyiapi.bean;

import java.util.List;

/**
 * A disease card (病情卡) sent to the doctor: the user, the medical record it is about (rid), the
 * description, the number to call back, images, and is_phone (1 a phone consultation, 0 a text one).
 */
public class DiseaseCard extends Entity {
    private int uid;
    private int rid;
    private String information;
    private String mobile;
    private int is_phone;
    private List<String> images;

    public DiseaseCard() {
    }

    public DiseaseCard(int is_phone) {
        this.is_phone = is_phone;
    }

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public int getRid() { return rid; }
    public void setRid(int rid) { this.rid = rid; }
    public String getInformation() { return information; }
    public void setInformation(String information) { this.information = information; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public int getIs_phone() { return is_phone; }
    public void setIs_phone(int is_phone) { this.is_phone = is_phone; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
}
