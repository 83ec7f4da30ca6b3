package com.zd.yuyi.util;

/**
 * Which of the eight prenatal-check periods (R.array.gestation) a pregnancy is in, from its due date.
 * The pregnancy lasts 40 weeks up to the due date; the periods start at weeks 0, 11, 14, 20, 24, 28, 32
 * and 37 (index 0 to 7).
 */
public class GestationalWeekCalculator {
    private static final long WEEK_SECONDS = 7L * 24 * 60 * 60;
    private static final int[] PERIOD_STARTS = {0, 11, 14, 20, 24, 28, 32, 37};

    /** Completed weeks of pregnancy on the given day (seconds), for a due date in seconds. */
    public static int weeksAt(long dueDateSec, long nowSec) {
        long remaining = dueDateSec - nowSec;
        // whole weeks still to go, rounded up, so a day short of the due date is week 39
        long weeksLeft = remaining > 0 ? (remaining + WEEK_SECONDS - 1) / WEEK_SECONDS : remaining / WEEK_SECONDS;
        return (int) (40 - weeksLeft);
    }

    /** Index (0..7) of the period for the given completed week; before week 0 is the first, past term the last. */
    public static int periodOf(int week) {
        int index = 0;
        for (int i = 0; i < PERIOD_STARTS.length; i++) {
            if (week >= PERIOD_STARTS[i]) index = i;
        }
        return index;
    }

    /** The period index (0..7) for a due date in seconds (as User.getDue_date keeps it), today. */
    public static int calculateWeeks(long dueDateSec) {
        return periodOf(weeksAt(dueDateSec, System.currentTimeMillis() / 1000));
    }
}
