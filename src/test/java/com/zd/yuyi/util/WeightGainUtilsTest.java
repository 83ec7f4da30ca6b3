package com.zd.yuyi.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Gain shown on the gestation weight result: one decimal, no float noise, a loss negative. */
public class WeightGainUtilsTest {
    @Test
    public void gainIsRoundedToOneDecimal() {
        assertEquals("5.2", WeightGainUtils.calculateGain(60.3f, 55.1f) + "");
        assertEquals("0.0", WeightGainUtils.calculateGain(55.1f, 55.1f) + "");
        assertEquals("0.1", WeightGainUtils.calculateGain(55.15f, 55.1f) + "");
        assertEquals("-1.5", WeightGainUtils.calculateGain(53.6f, 55.1f) + "");
    }
}
