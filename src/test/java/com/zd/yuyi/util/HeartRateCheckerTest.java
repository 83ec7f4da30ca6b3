/*
 * Checks isAbnormal at the edges of the fetal and adult bands, and checks countAbnormal over a
 * mixed list. Each record holds only an average rate and the adult flag.
 */
package com.zd.yuyi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zd.yuyiapi.bean.HeartRateEntity;

import org.junit.Test;

import java.util.Arrays;

/** The normal heart-rate ranges at their edges: fetal 120-160 BPM, adult 60-100 BPM, in whole beats. */
public class HeartRateCheckerTest {

    private static HeartRateEntity record(float average, boolean adult) {
        HeartRateEntity r = new HeartRateEntity();
        r.setAverage(average);
        r.setAdult(adult);
        return r;
    }

    @Test
    public void fetalRatesOutside120To160AreAbnormal() {
        // The test expects 119.9 to be abnormal and 160.9 to be normal. So the average is cut to
        // whole beats, not rounded: 119.9 counts as 119 and 160.9 as 160.
        assertTrue(HeartRateChecker.isAbnormal(record(119.9f, false)));
        assertFalse(HeartRateChecker.isAbnormal(record(120f, false)));
        assertFalse(HeartRateChecker.isAbnormal(record(160.9f, false)));
        assertTrue(HeartRateChecker.isAbnormal(record(161f, false)));
    }

    @Test
    public void adultRatesOutside60To100AreAbnormal() {
        assertTrue(HeartRateChecker.isAbnormal(record(59f, true)));
        assertFalse(HeartRateChecker.isAbnormal(record(60f, true)));
        assertFalse(HeartRateChecker.isAbnormal(record(100f, true)));
        assertTrue(HeartRateChecker.isAbnormal(record(101f, true)));
        // 140 is a normal fetal rate but a fast adult one.
        assertTrue(HeartRateChecker.isAbnormal(record(140f, true)));
    }

    @Test
    public void countsTheAbnormalRecordsOfAMonth() {
        // Fetal 140 and adult 80 are normal. Fetal 100 and fetal 170 fall outside 120-160, which
        // gives 2.
        assertEquals(2, HeartRateChecker.countAbnormal(Arrays.asList(
                record(140f, false), record(100f, false), record(80f, true), record(170f, false))));
    }
}
