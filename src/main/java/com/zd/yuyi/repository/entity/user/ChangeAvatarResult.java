package com.zd.yuyi.repository.entity.user;

/**
 * Answer to an avatar upload: the new avatar's URL.
 */
public class ChangeAvatarResult {

    private String head_pic;

    public String getHead_pic() {
        return head_pic;
    }
}
