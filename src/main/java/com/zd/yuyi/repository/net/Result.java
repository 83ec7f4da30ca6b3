/*
 * Holds one server reply in a uniform shape: status code and message, the typed payload, and side
 * fields for the raw response text, an extra object and a failure cause. The response converter
 * fills it either from the full JSON or, on a non-success status, only from the status and raw
 * text; the Throwable constructor builds a local failure with code -1.
 */
package com.zd.yuyi.repository.net;

import com.google.gson.annotations.Expose;

import com.zd.yuyi.repository.net.gson.ResultStatus;

/**
 *
 * Retrofit 结果返回统一封装
 */

public class Result<T> {

    /**
     * Used by the Throwable constructor, so such results fail isSuccessful, since -1 is not 200.
     */
    public static final int ERROR_CODE = -1;

    private int code;

    private String msg;

    private T data;

    @Expose(serialize = false, deserialize = false)
    private Object extra;

    @Expose(serialize = false, deserialize = false)
    private String raw;

    @Expose(serialize = false, deserialize = false)
    private Throwable throwable;

    public Result() {
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Object getExtra() {
        return extra;
    }

    public String getMsg() {
        return msg;
    }

    public String getRaw() {
        return raw;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Only exactly 200 counts as success; for example, 0 or 201 give false.
     */
    public boolean isSuccessful() { return code == 200; }//成功标识为200

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public Result(T data) {
        this.data = data;
    }

    public Result(ResultStatus resultStatus, String raw) {
        this.code = resultStatus.getCode();
        this.msg = resultStatus.getMsg();
        this.raw = raw;
    }

    public Result(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Result(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public Result(Throwable t) {
        this.code = ERROR_CODE;
        this.msg = t.getMessage();
        this.throwable = t;
    }
}
