/*
 * Holds the fields of a video-call message: a message type, title and content text, an avatar
 * link, a room id, a nickname and a doctor id, plus a timestamp that the sample does not include.
 * All are plain fields with getters and setters and no logic.
 */
package com.zd.yuyi.repository.entity.user;

public class GeTuiVideo {

    /**
     * msgtype : 10
     * title : 邀请你进行视频咨询
     * content : “李明”正在呼叫你进行视频咨询
     * head_pic : http://img.example/avatar.jpg
     * roomid : 8931
     * nickname : 李明
     * doctorid : 103
     */

    private int msgtype;
    private String title;
    private String content;
    private String head_pic;
    /**
     * roomid and doctorid are Strings even though the sample values are numbers, so code that
     * needs an int must parse them.
     */
    private String roomid;
    private String nickname;
    private String doctorid;

    /**
     * Set and read only through its own accessors; nothing here fills it from the other fields.
     */
    private String timestamp;

    public int getMsgtype() {
        return msgtype;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDoctorid() {
        return doctorid;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
