/*
 * Holds one text consultation entry tied to its consultation card, with the unread count, last
 * update time and last message. Each field has a plain getter and setter, and toString prints all
 * four for logging.
 */
package com.zd.yuyi.bean;

public class TextConsultationClientPrompt {

    /**
     * 未读消息个数
     */
    int mUnreadMessageCount;
    /**
     * 最近一次更新时间
     */
    long mUpdateTime;
    /**
     * 最后一条聊天记录
     */
    String mLastMessage;
    /**
     * 咨询单
     */
    TextDiseaseCard mTextDiseaseCard;

    /**
     * Only the card is set here. The unread count and update time start at 0, and the last message
     * starts as null until its setter runs.
     */
    public TextConsultationClientPrompt(TextDiseaseCard textDiseaseCard) {
        this.mTextDiseaseCard = textDiseaseCard;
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

    public TextDiseaseCard getmTextDiseaseCard() {
        return mTextDiseaseCard;
    }

    public void setmTextDiseaseCard(TextDiseaseCard mTextDiseaseCard) {
        this.mTextDiseaseCard = mTextDiseaseCard;
    }

    @Override
    public String toString() {
        // Wraps the last message in single quotes and prints "null" when it is unset. The card is
        // printed through its own toString.
        return "TextConsultationClientPrompt{" +
                "mUnreadMessageCount=" + mUnreadMessageCount +
                ", mUpdateTime=" + mUpdateTime +
                ", mLastMessage='" + mLastMessage + '\'' +
                ", mTextDiseaseCard=" + mTextDiseaseCard +
                '}';
    }
}
