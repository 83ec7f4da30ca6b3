package com.zd.yuyiapi;

/** Addresses of the older API. Its base is the setting "yuyiapi.server", else the backend's "yuyi.server". */
public class ApiUrls {
    /** Base of the web pages (community, knowledge) that are opened by a relative address. */
    public static final String WEB_BASE_URL = base() + "web/";

    public static String base() {
        String server = System.getProperty("yuyiapi.server", System.getProperty("yuyi.server", "http://127.0.0.1:8080/"));
        return (server.endsWith("/") ? server : server + "/") + "yuyiapi/";
    }

    public static String login() {
        return base() + "user/login";
    }

    public static String register() {
        return base() + "user/register";
    }

    public static String bindRegister() {
        return base() + "user/bindregister";
    }

    public static String thirdPartyLogin() {
        return base() + "user/thirdlogin";
    }

    public static String userInfo() {
        return base() + "user/info";
    }

    public static String resetPassword() {
        return base() + "user/resetpassword";
    }

    public static String feedback() {
        return base() + "feedback/add";
    }

    public static String uploadWeight() {
        return base() + "weight/upload";
    }

    public static String friendRename() {
        return base() + "friend/rename";
    }

    public static String friendSearch() {
        return base() + "friend/search";
    }

    public static String friendRequest() {
        return base() + "friend/request";
    }

    public static String friendRespond() {
        return base() + "friend/respond";
    }

    public static String collections() {
        return base() + "collection/list";
    }

    public static String friendRequests() {
        return base() + "friend/requests";
    }

    public static String friendList() {
        return base() + "friend/list";
    }

    public static String friendDelete() {
        return base() + "friend/delete";
    }
}
