/*
 * Static helpers with no shared state: checks for phone numbers, passwords, codes and body
 * measurements, MD5 hashing and salted signing, and date and duration checks and formatting. Every
 * epoch time argument is in whole seconds and is multiplied by 1000 before use with Date or
 * Calendar. Calendar comparisons use the device's default time zone. Each validator returns false
 * on null or empty input instead of throwing.
 */
package com.zd.yuyi.app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 工具类
 */

public class CommonUtils {
    public static boolean isValidPhone(String phoneString) {
        // True only for exactly 11 characters that all pass TextUtils.isDigitsOnly, so spaces,
        // dashes or a leading plus sign make it false.
        return !(TextUtils.isEmpty(phoneString) || !TextUtils.isDigitsOnly(phoneString) || phoneString.length() != 11);
    }

    public static String currentTimestamp() {
        // Integer division drops the milliseconds, so 1700000000999 ms becomes the string
        // 1700000000.
        return "" + System.currentTimeMillis() / 1000L;
    }

    public static boolean isValidPassword(String pwd) {
        // Only length is checked: any six or more characters pass, whatever they contain.
        return !(TextUtils.isEmpty(pwd) || pwd.length() < 6);
    }

    public static String md5(String raw) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes by that
            // encoding; a null raw throws here.
            messageDigest.update(raw.getBytes());
            StringBuilder hash = new StringBuilder();
            for (byte bt : messageDigest.digest()) {
                int a = (0xFF & bt);
                // Integer.toHexString drops leading zeros, so byte 0x0A alone would give a; the
                // padding makes each byte two lowercase hex digits, for a 32-character result.
                if (a < 0x10)
                    hash.append("0");
                hash.append(Integer.toHexString(a));
            }
            return hash.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers get an empty string instead of an
        // exception.
        return "";
    }

    public static String signWithSalt(String bodyString) {
        String salt = "YOUR_SIGN_SALT";
        // The salt goes after the body, so the signature is md5(body + salt).
        String tempString = bodyString + salt;
        return md5(tempString);
    }

    public static String getAppKey() {
        return "YOUR_APP_KEY";
    }

    public static String oneYearLaterDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar today = Calendar.getInstance(Locale.CHINA);
        today.setTime(new Date());
        // Calendar.add clamps a day that does not exist in the target year, so 29 February yields
        // 28 February of the next year.
        today.add(Calendar.YEAR, 1);
        return format.format(today.getTime());
    }

    public static boolean isInCurrentMonth(long time) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar target = Calendar.getInstance();
        target.setTime(new Date(time * 1000L));
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return false;
        if (today.get(Calendar.MONTH) != target.get(Calendar.MONTH)) return false;
        return !(today.get(Calendar.WEEK_OF_MONTH) != today.get(Calendar.WEEK_OF_MONTH));
    }

    /** Whether time, in seconds, lies within the last days days up to now. */
    public static boolean isInLastDays(long time, int days) {
        // Long arithmetic keeps days * 86400000L from overflowing; for days = 7 the limit is
        // 604800000 ms. A future time gives a negative difference and also counts as true.
        return System.currentTimeMillis() - time * 1000L < days * 86400000L;
    }

    public static boolean isToday(long time) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar target = Calendar.getInstance();
        target.setTime(new Date(time * 1000L));
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return false;
        // Day of year is compared only after the year matches, so the same date in another year is
        // not today.
        if (today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) != 0) return false;
        return true;
    }

    public static boolean isSameMonth(long time1, long time2) {
        Calendar target1 = Calendar.getInstance();
        target1.setTime(new Date(time1 * 1000L));
        Calendar target2 = Calendar.getInstance();
        target2.setTime(new Date(time2 * 1000L));
        if (target1.get(Calendar.YEAR) != target2.get(Calendar.YEAR)) return false;
        if (target1.get(Calendar.MONTH) != target2.get(Calendar.MONTH)) return false;
        return true;
    }

    public static String formatMinutesSeconds(long seconds) {
        long minute = seconds / 60;
        long second = seconds % 60;
        // Minutes are not capped at 59: 3725 seconds gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    public static String formatDuration(long duration) {
        long hour = duration / 60 / 60;
        long minute = duration / 60 % 60;
        long second = duration % 60;
        // Traced for 3725: hour 1, minute 62 % 60 = 2, second 5, giving 01:02:05; hours are not
        // capped.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    public static boolean isValidHeightAndWeight(String height, String weight) {
        if (TextUtils.isEmpty(height)) return false;
        if (TextUtils.isEmpty(weight)) return false;
        Integer iHeight;
        Integer iWeight;
        try {
            // Integer.valueOf rejects decimals, so 170.5 fails rather than being rounded.
            iHeight = Integer.valueOf(height);
            iWeight = Integer.valueOf(weight);
        } catch (NumberFormatException e) {
            return false;
        }

        // Bounds are inclusive: height 60 to 300, weight 40 to 300, so 60 passes and 59 fails.
        return !(iHeight > 300 || iHeight < 60 || iWeight > 300 || iWeight < 40);
    }

    public static boolean isValidWeight(String weight) {
        if (TextUtils.isEmpty(weight)) return false;
        Integer iWeight;
        try {
            iWeight = Integer.valueOf(weight);
        } catch (NumberFormatException e) {
            return false;
        }
        // The range here, 20 to 200 inclusive, differs from the weight range in
        // isValidHeightAndWeight.
        return !(iWeight < 20 || iWeight > 200);
    }

    public static boolean isValidCode(String code) {
        // Exactly six digits; the value is never parsed, so a leading zero as in 012345 stays
        // valid.
        return !(TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code) || code.length() != 6);
    }

    public static boolean isValidValue(String value) {
        if (TextUtils.isEmpty(value)) return false;
        Double dValue;
        try {
            dValue = Double.valueOf(value);
        } catch (NumberFormatException e) {
            return false;
        }
        // Parses a decimal, unlike the integer checks, so 2.5 passes; 2 and 33 are both inclusive.
        return !(dValue < 2 || dValue > 33);
    }
}
