/*
 * Holds one row of a consultation detail screen, built from six row kinds: the consultation type
 * and time, the person shown in the doctor-info row, text content, a list of picture strings, a
 * duration, and a cancel row with a status. Each constructor picks one kind through its argument
 * types and fills only that kind's fields, while all other fields keep null or 0. The multi-item
 * adapter reads getItemType to choose the layout for a row and then reads the getters of that
 * kind.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ConsulationDetailItemEntity implements MultiItemEntity {
    public static final int TYPE_CONSULATION_TYEP = 0;
    public static final int TYPE_CONSULATION_DOCTOR_INFO = 1;
    public static final int TYPE_CONSULATION_TEXT_CONTENT = 2;
    public static final int TYPE_CONSULATION_PICTURE_CONTENT = 3;
    public static final int TYPE_CONSULATION_DURATION = 4;
    public static final int TYPE_CONSULATION_CANCEL = 5;

    /**
     * Changing it through setItemType leaves the old kind's fields in place and the new kind's
     * fields unset.
     */
    private int itemType;

    // TYPE_CONSULATION_DOCTOR_INFO
    private String userAvatar;
    private String userName;
    private int sex;
    private String age;
    // TYPE_CONSULATION_TEXT_CONTENT
    private String consulationTextContent;
    // TYPE_CONSULATION_PICTURE_CONTENT
    private List<String> consulationPictureContent;
    // TYPE_CONSULATION_TYEP
    private int consulationType;
    private long consulationTime;
    // TYPE_CONSULATION_DURATION
    private String consulationDuration;
    // TYPE_CONSULATION_CANCEL
    private int status;

    /**
     * Java picks the overload by argument types. (int, long) gives this type row, while a single
     * int gives the cancel row, so dropping the time argument silently switches the kind.
     */
    public ConsulationDetailItemEntity(int consulationType, long consulationTime) {
        this.itemType = TYPE_CONSULATION_TYEP;

        this.consulationType = consulationType;
        this.consulationTime = consulationTime;
    }

    public String getAge() {
        return age;
    }

    public String getConsulationDuration() {
        return consulationDuration;
    }

    public List<String> getConsulationPictureContent() {
        return consulationPictureContent;
    }

    public String getConsulationTextContent() {
        return consulationTextContent;
    }

    public long getConsulationTime() {
        return consulationTime;
    }

    public int getConsulationType() {
        return consulationType;
    }

    public int getItemType() {
        return itemType;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * These lower-case accessors read and write the same fields as getUserAvatar, getUserName,
     * setUserAvatar and setUserName, so a change through either pair shows through the other.
     */
    public String getuserAvatar() {
        return userAvatar;
    }

    public String getuserName() {
        return userName;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setConsulationDuration(String consulationDuration) {
        this.consulationDuration = consulationDuration;
    }

    public void setConsulationPictureContent(List<String> consulationPictureContent) {
        this.consulationPictureContent = consulationPictureContent;
    }

    public void setConsulationTextContent(String consulationTextContent) {
        this.consulationTextContent = consulationTextContent;
    }

    public void setConsulationTime(long consulationTime) {
        this.consulationTime = consulationTime;
    }

    public void setConsulationType(int consulationType) {
        this.consulationType = consulationType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setuserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setuserName(String userName) {
        this.userName = userName;
    }

    /**
     * Doctor-info row: sex and age are stored as given with no check, and the text, picture and
     * type fields stay null or 0.
     */
    public ConsulationDetailItemEntity(String userAvatar, String userName, int sex, String age) {
        this.itemType = TYPE_CONSULATION_DOCTOR_INFO;

        this.userAvatar = userAvatar;
        this.userName = userName;
        this.sex = sex;
        this.age = age;

    }

    public ConsulationDetailItemEntity(String consulationTextContent) {
        this.itemType = TYPE_CONSULATION_TEXT_CONTENT;
        this.consulationTextContent = consulationTextContent;
    }

    /**
     * The list reference is kept as is, so later changes the caller makes to that list show up in
     * this row.
     */
    public ConsulationDetailItemEntity(List<String> consulationPictureContent) {
        this.itemType = TYPE_CONSULATION_PICTURE_CONTENT;
        this.consulationPictureContent = consulationPictureContent;
    }

    // the unused flag only tells this overload apart from the text-content one
    public ConsulationDetailItemEntity(boolean nil, String consulationDuration) {
        this.itemType = TYPE_CONSULATION_DURATION;
        this.consulationDuration = consulationDuration;
    }

    /**
     * The status is stored without any range check; consulationType and consulationTime stay 0 in
     * this row.
     */
    public ConsulationDetailItemEntity(int status) {
        this.itemType = TYPE_CONSULATION_CANCEL;
        this.status = status;
    }
}
