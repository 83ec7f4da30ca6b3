/*
 * Auth failure that carries either a string error code or an int error code, depending on which
 * constructor built it. toString joins whichever code is present with the message.
 */
package com.telteria.wilddogauth.core.exception;

import android.text.TextUtils;

import com.telteria.wilddogauth.core.Utilities;

public class TelteriaAuthException extends TelteriaException {

    /**
     * 0 means "not set": the string-code constructor leaves it at 0, and toString then omits it.
     */
    private int errCode = 0;
    private String errorCode;
    public TelteriaAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = Utilities.validationStringEmpty(errorCode);
    }


    public int getErrCode() {
        return errCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
    @Override
    public String toString() {
        String ecString = "";
        if (!TextUtils.isEmpty(errorCode)) {
            ecString = "errorCode:" + errorCode;
        }
        String errString = errCode == 0 ? "" : "errCode:" + errCode;
        // With errCode 5 and message "x", ecString is empty, so this yields " errCode:5
        // message:x", with a leading space.
        return ecString + " " + errString + " " + "message:" + getMessage();

    }



    public TelteriaAuthException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }
}
