package com.zd.yuyi.util;

import com.zd.yuyiapi.bean.BloodPressure;
import com.zd.yuyiapi.bean.NewBloodSugar;
import com.zd.yuyiapi.bean.Quickening;

import java.util.List;

/**
 * Range checks of the older program's readings, as the lists mark them.
 * Blood sugar (mmol/L): before a meal (bgState 2) normal from 3.89 to 6.1, after a meal from 3.89
 * to 11.1, both bounds normal (the main program's blood-sugar chart uses the same ranges).
 * Quickening: a one-hour count of fewer than 3 fetal movements is abnormal.
 * Blood pressure (mmHg): normal from 90/60 up to below 140/90 (the chart's limit lines).
 */
public class AbnormalChecker {
    public static final float SUGAR_LOW = 3.89f;
    public static final float SUGAR_HIGH_BEFORE_MEAL = 6.1f;
    public static final float SUGAR_HIGH_AFTER_MEAL = 11.1f;
    public static final int QUICKENING_MIN_PER_HOUR = 3;
    public static final int SYSTOLIC_LOW = 90;
    public static final int SYSTOLIC_HIGH = 140;
    public static final int DIASTOLIC_LOW = 60;
    public static final int DIASTOLIC_HIGH = 90;

    public static boolean isAbnormal(BloodPressure bp) {
        return bp.getBph() < SYSTOLIC_LOW || bp.getBph() >= SYSTOLIC_HIGH
                || bp.getBpl() < DIASTOLIC_LOW || bp.getBpl() >= DIASTOLIC_HIGH;
    }

    public static boolean isAbnormal(NewBloodSugar bs) {
        float high = bs.getBgState() == 2 ? SUGAR_HIGH_BEFORE_MEAL : SUGAR_HIGH_AFTER_MEAL;
        return bs.getBloodGlu() < SUGAR_LOW || bs.getBloodGlu() > high;
    }

    public static boolean isAbnormal(Quickening q) {
        int count = q.getQuickeningdetails() == null ? 0 : q.getQuickeningdetails().size();
        return count < QUICKENING_MIN_PER_HOUR;
    }

    /** How many of the readings (NewBloodSugar, BloodPressure or Quickening) are abnormal. */
    public static int countAbnormal(List<?> records) {
        int count = 0;
        for (Object o : records) {
            boolean abnormal;
            if (o instanceof NewBloodSugar) {
                abnormal = isAbnormal((NewBloodSugar) o);
            } else if (o instanceof BloodPressure) {
                abnormal = isAbnormal((BloodPressure) o);
            } else {
                abnormal = isAbnormal((Quickening) o);
            }
            if (abnormal) {
                count++;
            }
        }
        return count;
    }
}
