/*
 * Gson maps the server's lowercase keys onto the camel-case fields through SerializedName; sign
 * has no annotation and is read under its own name. With only getters, every value comes from
 * parsing, and the timestamp stays a string as received.
 */
package com.zd.yuyi.repository.entity.health.charge;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat Pay order as the server signs it, under WeChat's own key names. PaymentManager copies
 * it into a PayReq.
 */
public class WXChargeEntity {

    @SerializedName("appid")
    private String appId;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    /**
     * package is a Java keyword, so the field is named packageValue and mapped back to the key.
     */
    @SerializedName("package")
    private String packageValue;
    @SerializedName("noncestr")
    private String nonceStr;
    @SerializedName("timestamp")
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
