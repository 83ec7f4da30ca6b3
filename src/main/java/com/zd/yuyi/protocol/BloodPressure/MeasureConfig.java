package com.zd.yuyi.protocol.BloodPressure;

/**
 * Settings of the older program's blood-pressure meter, shared by every screen that measures.
 */
public class MeasureConfig {
    /**
     * Measuring mode the screen asks for: 1 is one reading per start of the meter (the only mode
     * BloodPressureCommander runs).
     */
    public static int mode = 1;
}
