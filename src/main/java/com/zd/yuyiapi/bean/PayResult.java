/*
 * Parses the Alipay pay result once, in the constructor, into three strings; each stays null when
 * the input is null or empty or its key is absent.
 */
package com.zd.yuyiapi.bean;

import android.text.TextUtils;

/**
 * What the Alipay SDK's PayTask.pay answers, "resultStatus={9000};memo={...};result={...}", taken
 * apart: 9000 paid, 8000 being confirmed, anything else not paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) resultStatus = value(part, "resultStatus");
            // The '=' keeps a part starting with resultStatus from also matching here and
            // overwriting result.
            if (part.startsWith("result=")) result = value(part, "result");
            if (part.startsWith("memo")) memo = value(part, "memo");
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        // Takes the text between the key's '={' and the last '}', so resultStatus={9000} gives
        // 9000; any other shape gives an empty string.
        int end = part.lastIndexOf('}');
        return part.startsWith(prefix) && end >= prefix.length() ? part.substring(prefix.length(), end) : "";
    }

    public String getResultStatus() { return resultStatus; }
    public String getResult() { return result; }
    public String getMemo() { return memo; }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
