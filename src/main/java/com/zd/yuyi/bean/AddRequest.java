package com.zd.yuyi.bean;

/** A friend request someone sent to the user (the older API's friend/requests item). */
public class AddRequest {
    private String id;
    private String uid;
    private String username;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
