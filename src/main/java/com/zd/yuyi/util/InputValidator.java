package com.zd.yuyi.util;

import com.zd.yuyi.net.SmsApi;

/** Input checks of the older program's forms. */
public class InputValidator {
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isValidPhone(String phone) {
        return isPhone(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return isPhone(phone);
    }

    public static boolean isIdCard(String id) {
        return id != null && id.matches("\\d{17}[\\dXx]|\\d{15}");
    }

    /** The code typed equals the live code the app last sent to that phone. */
    public static boolean checkVerifyCode(String code, String phone) {
        String sent = SmsApi.sentCode(phone);
        return sent != null && sent.equals(code);
    }

    public static boolean isVerifyCodeValid(String code, String phone) {
        return checkVerifyCode(code, phone);
    }
}
