package com.telteria.video.base;

/**
 * An SDK error: a numeric code (4xxxx) and a readable message.
 */
public class TelteriaVideoError {

    private final int errCode;
    private final String message;

    public TelteriaVideoError(int errCode, String message) {
        this.errCode = errCode;
        this.message = message;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "TelteriaVideoError{errCode=" + errCode + ", message='" + message + "'}";
    }
}
