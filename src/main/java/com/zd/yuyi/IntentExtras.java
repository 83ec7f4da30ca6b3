package com.zd.yuyi;

/** Extras the older program's main screen is started with. */
public class IntentExtras {
    /** The chat account was signed in on another device: the main screen signs out and says so. */
    public static final String EXTRA_LOGOFF = "extra_logoff";
    /** The doctor closed the disease card being consulted on. */
    public static final String EXTRA_DOCTOR_CLOSED = "extra_doctor_closed";
}
