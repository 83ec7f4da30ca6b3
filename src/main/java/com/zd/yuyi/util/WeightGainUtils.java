package com.zd.yuyi.util;

/** Weight gained in pregnancy, shown by WeightResultGestationActivity. */
public class WeightGainUtils {
    /** Current weight minus the pre-pregnancy weight, in kg rounded to one decimal (a loss is negative). */
    public static float calculateGain(float current, float preGestation) {
        return Math.round((current - preGestation) * 10f) / 10f;
    }
}
