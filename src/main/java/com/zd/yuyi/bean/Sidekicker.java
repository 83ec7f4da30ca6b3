/*
 * Holds one search hit as four final fields that only the constructor sets; being Serializable,
 * the object can be put whole into an Intent or Bundle.
 */
package com.zd.yuyi.bean;

import java.io.Serializable;

/** A user found by a friend search (handed to the results screen). */
public class Sidekicker implements Serializable {
    private final int uid;
    private final String mobile;
    private final int sex;
    private final String nickname;

    /**
     * The values are stored as given with no checks, so mobile and nickname may be null and uid
     * and sex may be any int.
     */
    public Sidekicker(int uid, String mobile, int sex, String nickname) {
        this.uid = uid;
        this.mobile = mobile;
        this.sex = sex;
        this.nickname = nickname;
    }

    public int getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }
}
