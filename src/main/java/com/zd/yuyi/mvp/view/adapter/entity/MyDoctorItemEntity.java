/*
 * Holds one entry of a doctor list: an index, an avatar URL, a name and a summary, all set in the
 * constructor and replaceable through setters. It is a plain holder with no item type, and the
 * index is stored as given without any check against a list.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

public class MyDoctorItemEntity {

    private int mIdx;
    private String mAvatarUrl;
    private String mName;
    private String mSummary;

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public int getIdx() {
        return mIdx;
    }

    public String getName() {
        return mName;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setAvatarUrl(String mAvatarUrl) {
        this.mAvatarUrl = mAvatarUrl;
    }

    public void setIdx(int mIdx) {
        this.mIdx = mIdx;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setSummary(String mSummary) {
        this.mSummary = mSummary;
    }

    public MyDoctorItemEntity(int idx, String avatarUrl, String name, String summary) {
        this.mIdx = idx;
        mAvatarUrl = avatarUrl;
        this.mName = name;
        this.mSummary = summary;
    }
}
