package com.zd.yuyi.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which consultations still wait for payment, kept on the device as one set of flags
 * (SharedPreferences). A flag is set while its order is unpaid (after a call, or while the pay
 * screen is open) and cleared once it is paid or needs no payment. getStatus(flag) answers the flag's
 * value when it is set and 0 otherwise: getStatus(TYPE_PHONE) == 1 and getStatus(TYPE_TEXT) == 2 mean
 * that kind of consultation is unpaid.
 */
public class ConsultStatusHelper {
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_TEXT = 2;
    /** The pending order the main screen looks up: a phone consultation's, billed once its call ended. */
    public static final int STATUS_ORDER = TYPE_PHONE;
    /** The disease card the doctor closed (CloseDiseaseCardReceiver): a text consultation's. */
    public static final int DISEASE_CARD = TYPE_TEXT;

    private static final String PREFS = "consult_status";
    private static final String KEY_FLAGS = "unpaid_flags";

    private final SharedPreferences prefs;

    public ConsultStatusHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** flag's value while that consultation is unpaid, else 0. */
    public int getStatus(int flag) {
        return prefs.getInt(KEY_FLAGS, 0) & flag;
    }

    public void markUnpaid(int flag) {
        set(flag, true);
    }

    public void clearUnpaid(int flag) {
        set(flag, false);
    }

    /** An order is being paid: it counts as unpaid until the pay screen reports success. */
    public void markPaying(int flag) {
        set(flag, true);
    }

    /** Nothing to pay (a free consultation). */
    public void markFree(int flag) {
        set(flag, false);
    }

    public void setFlag(int flag) {
        set(flag, true);
    }

    public void clearFlag(int flag) {
        set(flag, false);
    }

    /** The order under flag needs no payment. */
    public void setStatus(int flag) {
        set(flag, false);
    }

    /** The order under flag has an Alipay order to pay. */
    public void setAlipayStatus(int flag) {
        set(flag, true);
    }

    private synchronized void set(int flag, boolean on) {
        int flags = prefs.getInt(KEY_FLAGS, 0);
        flags = on ? (flags | flag) : (flags & ~flag);
        prefs.edit().putInt(KEY_FLAGS, flags).commit();
    }
}
