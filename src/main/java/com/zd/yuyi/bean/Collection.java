package com.zd.yuyi.bean;

/** A page the user collected (the older API's collection/list item). */
public class Collection {
    private String title;
    private String url;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
