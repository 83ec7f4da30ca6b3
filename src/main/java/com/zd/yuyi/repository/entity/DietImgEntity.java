/*
 * Holds one diet image entry as a type code and URI; the no-argument constructor leaves type at
 * TYPE_ADD, value 3, and uri null.
 */
package com.zd.yuyi.repository.entity;

public class DietImgEntity {
    public static final int TYPE_URL = 1;
    public static final int TYPE_LOCAL = 2;
    public static final int TYPE_ADD = 3;

    private int type = TYPE_ADD;

    private String uri;

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public DietImgEntity(int type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public DietImgEntity() {
    }
}
