package com.zd.yuyiapi.bean;

/**
 * One heart-rate recording (tb_heart_rate, read and written by HeartRateDao): one rate a second
 * in values (comma-separated, 0 where no beat was heard), their average over the heard seconds,
 * the recorded sound at filePath, and after the upload the chart image and the server's id (fid).
 * timestamp and duration are in seconds.
 */
public class HeartRateEntity extends Entity {
    private int id;
    private int uid;
    private long timestamp;
    private int duration;
    private float average;
    private boolean adult;
    private String values;
    private String filePath;
    private String imgPath;
    private String fid;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public float getAverage() { return average; }
    public void setAverage(float average) { this.average = average; }
    public boolean isAdult() { return adult; }
    public void setAdult(boolean adult) { this.adult = adult; }
    public String getValues() { return values; }
    public void setValues(String values) { this.values = values; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getImgPath() { return imgPath; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    public String getFid() { return fid; }
    public void setFid(String fid) { this.fid = fid; }
}
