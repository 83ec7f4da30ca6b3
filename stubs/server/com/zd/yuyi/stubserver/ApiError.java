// Stand-in for the app's backend REST API: a business error, answered as {"code": code, "msg": msg}.
package com.zd.yuyi.stubserver;

/**
 * Thrown by an endpoint to answer a business error. The app treats every code but 200 as a
 * failure, keeps 201 for "no (more) data" and 10005 for "token expired, log in again".
 */
public class ApiError extends RuntimeException {

    public static final int OK = 200;
    public static final int NO_DATA = 201;
    public static final int FAIL = 202;
    public static final int BAD_SIGN = 10001;
    public static final int BAD_APIKEY = 10002;
    public static final int BAD_PARAM = 10003;
    public static final int TOKEN_EXPIRED = 10005;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
