/*
 * Builds every address of the older API from one base read from system properties. The endpoint
 * methods call base() each time, so they follow a property changed at run time. The static fields
 * (page base, mall, nearby, share) take the base once, when the class loads, so the property must
 * be set before this class is first touched. The nearby and share addresses are String.format
 * patterns that the caller fills in.
 */
package com.zd.yuyiapi;

/** Addresses of the older API. Its base is the setting "yuyiapi.server", else the backend's "yuyi.server". */
public class ApiUrls {
    /** Base of the web pages (community, knowledge) that are opened by a relative address. */
    public static final String WEB_BASE_URL = base() + "web/";

    /** The community pages: my circle (forum) on the page base, the mall, pharmacies and clinics near (latitude, longitude). */
    public static final String baseUrl = WEB_BASE_URL;
    /**
     * Relative to baseUrl, unlike the mall and nearby addresses, which already start with the page
     * base.
     */
    public static final String coterieUrl = "forum/index";
    public static final String mallUrl = WEB_BASE_URL + "mall/index";
    /**
     * The two %s take latitude, then longitude; for example, String.format(nearbyPharmacyUrl,
     * 30.5, 114.3) ends in "nearby/pharmacy/lat/30.5/lng/114.3".
     */
    public static final String nearbyPharmacyUrl = WEB_BASE_URL + "nearby/pharmacy/lat/%s/lng/%s";
    public static final String nearbyClinicUrl = WEB_BASE_URL + "nearby/clinic/lat/%s/lng/%s";

    public static String base() {
        // "yuyiapi.server" wins; if it is unset, "yuyi.server" is used; if both are unset, the
        // local address on port 8080 is used.
        String server = System.getProperty("yuyiapi.server", System.getProperty("yuyi.server", "http://127.0.0.1:8080/"));
        return (server.endsWith("/") ? server : server + "/") + "yuyiapi/";
    }

    /**
     * Each call builds a new string from base(), unlike the static fields, which keep the base
     * they read at class load.
     */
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

    public static String articles() {
        return base() + "article/list";
    }

    public static String friendDelete() {
        return base() + "friend/delete";
    }

    public static String hospitalSign() {
        return base() + "hospital/sign";
    }

    public static String hospitalRegion() {
        return base() + "hospital/region";
    }

    public static String hospitalByQrCode() {
        return base() + "hospital/qrcode";
    }

    public static String doctorSign() {
        return base() + "doctor/sign";
    }

    public static String updateUserInfo() {
        return base() + "user/update";
    }

    public static String updateHeadUrl() {
        return base() + "user/headurl";
    }

    public static String bindThirdParty() {
        return base() + "user/bindthird";
    }

    public static String unbindBloodSugarDevice() {
        return base() + "device/unbindbloodsugar";
    }

    public static String uploadFile() {
        return base() + "file/upload";
    }

    public static String uploadBloodPressure() {
        return base() + "bloodpressure/upload";
    }

    public static String bindBloodSugarDevice() {
        return base() + "device/bindbloodsugar";
    }

    /** Web page of a shared record: shareBaseUrl + String.format(shareRecordFormat, fid). */
    public static final String shareBaseUrl = base() + "share/";
    /**
     * The %s takes the record's fid; fid 42 gives base() + "share/record?fid=42".
     */
    public static final String shareRecordFormat = "record?fid=%s";

    public static String uploadQuickening() {
        return base() + "quickening/upload";
    }

    public static String uploadHeartRate() {
        return base() + "heartrate/upload";
    }

    public static String geneSubmit() {
        return base() + "gene/submit";
    }
}
