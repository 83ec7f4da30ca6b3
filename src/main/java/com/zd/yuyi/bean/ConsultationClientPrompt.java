/*
 * Holds one doctor's consultation entry: the doctor plus the unread count, last update time and
 * last message. It has a plain getter and setter for each field and no other logic.
 */
package com.zd.yuyi.bean;

import com.zd.yuyiapi.bean.Doctor;

public class ConsultationClientPrompt {

    /**
     * 未读消息个数
     */
    int mUnreadMessageCount;
    /**
     * 最近一次更新时间
     */
    long mUpdateTime;

    /**
     * Null until setmLastMessage is called.
     */
    String mLastMessage;
    /**
     * 会话的医生
     */
    Doctor mDoctor;


    /**
     * Only the doctor is set here. The count and time start at 0, and the message starts as null.
     */
    public ConsultationClientPrompt(Doctor doctor) {
        this.mDoctor = doctor;
    }

    public Doctor getmDoctor() {
        return mDoctor;
    }

    public void setmDoctor(Doctor mDoctor) {
        this.mDoctor = mDoctor;
    }

    public int getmUnreadMessageCount() {
        return mUnreadMessageCount;
    }

    public void setmUnreadMessageCount(int mUnreadMessageCount) {
        this.mUnreadMessageCount = mUnreadMessageCount;
    }

    public long getmUpdateTime() {
        return mUpdateTime;
    }

    public void setmUpdateTime(long mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public String getmLastMessage() {
        return mLastMessage;
    }

    public void setmLastMessage(String mLastMessage) {
        this.mLastMessage = mLastMessage;
    }
}
