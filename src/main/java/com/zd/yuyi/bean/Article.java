package com.zd.yuyi.bean;

/** An article of the older API's article/list: its title, picture (path) and page (url). */
public class Article {
    private String title;
    private String path;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
