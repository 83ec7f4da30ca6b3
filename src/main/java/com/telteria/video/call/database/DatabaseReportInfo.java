/*
 * Holds one stored report row as read from the database.
 */
package com.telteria.video.call.database;

public class DatabaseReportInfo {
    public String cid;
    public String jsonObject;
    public String type;
    public long time;
    public int retryTime;
}
