/*
 * Checks the gestational week that weeksAt gives for a due date and a current time, both in
 * seconds, and the period index that periodOf gives for a week, out-of-range weeks included.
 */
package com.zd.yuyi.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Week from the due date and the period boundaries of the prenatal-check guide. */
public class GestationalWeekCalculatorTest {
    /**
     * Times are in seconds to match DAY and WEEK; NOW is only a fixed reference point.
     */
    private static final long DAY = 86400, WEEK = 7 * DAY, NOW = 1_700_000_000L;

    @Test
    public void weekCountsUpToTheDueDate() {
        assertEquals(40, GestationalWeekCalculator.weeksAt(NOW, NOW));
        // The first argument is the due date. Due one day after now gives 39, and due one week
        // after still gives 39. Due one week and one second after gives 38. So the time left is
        // taken in whole weeks, rounded up, from 40.
        assertEquals(39, GestationalWeekCalculator.weeksAt(NOW + DAY, NOW));
        assertEquals(39, GestationalWeekCalculator.weeksAt(NOW + WEEK, NOW));
        assertEquals(38, GestationalWeekCalculator.weeksAt(NOW + WEEK + 1, NOW));
        assertEquals(41, GestationalWeekCalculator.weeksAt(NOW - WEEK, NOW));
    }

    @Test
    public void periodsStartAtTheirFirstWeekAndStayInRange() {
        // Weeks outside the range still give a period within 0 to 7: -3 gives 0 and 45 gives 7.
        assertEquals(0, GestationalWeekCalculator.periodOf(-3));
        assertEquals(0, GestationalWeekCalculator.periodOf(10));
        assertEquals(1, GestationalWeekCalculator.periodOf(11));
        assertEquals(2, GestationalWeekCalculator.periodOf(14));
        assertEquals(3, GestationalWeekCalculator.periodOf(23));
        assertEquals(4, GestationalWeekCalculator.periodOf(24));
        assertEquals(6, GestationalWeekCalculator.periodOf(36));
        assertEquals(7, GestationalWeekCalculator.periodOf(37));
        assertEquals(7, GestationalWeekCalculator.periodOf(45));
    }
}
