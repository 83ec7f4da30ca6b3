package com.zd.yuyiapi.bean;

/**
 * One consultation of the user: its id (cid), the medical record it is about (rid), whether it is by
 * phone (is_phone 1) or text, the description sent, when it was made (createtime, in seconds) and its
 * status (0 not finished, 1 finished).
 */
public class Consult extends Entity {
    private int cid;
    private int rid;
    private int is_phone;
    private String information;
    private String username;
    private long createtime;
    private int status;

    public int getCid() { return cid; }
    public void setCid(int cid) { this.cid = cid; }
    public int getRid() { return rid; }
    public void setRid(int rid) { this.rid = rid; }
    public int getIs_phone() { return is_phone; }
    public void setIs_phone(int is_phone) { this.is_phone = is_phone; }
    public String getInformation() { return information; }
    public void setInformation(String information) { this.information = information; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public long getCreatetime() { return createtime; }
    public void setCreatetime(long createtime) { this.createtime = createtime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
