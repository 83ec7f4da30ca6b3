/*
 * Carries one consultation as plain fields, each with a getter and setter; the setters do no
 * checks, so any value, null included, can be stored.
 */
package com.zd.yuyi.bean;

import java.io.Serializable;

/**
 * A text consultation as the server lists it: its id (cid), the medical record (rid), status (0 not
 * finished, 1 finished) and the doctor's chat account, name and avatar.
 */
public class TextDiseaseCard implements Serializable {
    private int cid;
    private int rid;
    /**
     * The setter accepts any int, not only the 0 or 1 the server uses.
     */
    private int status;
    private String information;
    private String hx_username;
    private String hx_nickname;
    private String doctor_avatar;

    public int getCid() { return cid; }
    public void setCid(int cid) { this.cid = cid; }
    public int getRid() { return rid; }
    public void setRid(int rid) { this.rid = rid; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getInformation() { return information; }
    public void setInformation(String information) { this.information = information; }
    public String getHx_username() { return hx_username; }
    public void setHx_username(String hx_username) { this.hx_username = hx_username; }
    public String getHx_nickname() { return hx_nickname; }
    public void setHx_nickname(String hx_nickname) { this.hx_nickname = hx_nickname; }
    public String getDoctor_avatar() { return doctor_avatar; }
    public void setDoctor_avatar(String doctor_avatar) { this.doctor_avatar = doctor_avatar; }

    /**
     * The text shows only cid, rid, status and hx_username; for example, cid 5, rid 9, status 1
     * and user "d1" give TextDiseaseCard{cid=5, rid=9, status=1, hx_username='d1'}.
     */
    @Override
    public String toString() {
        return "TextDiseaseCard{cid=" + cid + ", rid=" + rid + ", status=" + status + ", hx_username='" + hx_username + "'}";
    }
}
