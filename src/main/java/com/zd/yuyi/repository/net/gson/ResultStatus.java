package com.zd.yuyi.repository.net.gson;

/**
 * The status part of every server answer, {"code": 200, "msg": "..."}, read before the data.
 */
public class ResultStatus {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Same rule as Result: only code 200 succeeds.
     */
    public boolean isSuccessful() {
        return code == 200;
    }
}
