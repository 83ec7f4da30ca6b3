/*
 * Pins AbnormalChecker.isAbnormal and countAbnormal to boundary values, building the beans with
 * the helpers at the end. Each check steps just across an edge, such as 3.88 against 3.89, so
 * moving any tested bound by one step fails an assertion. countAbnormal is checked with lists of
 * each bean type and with an empty list, which counts 0.
 */
package com.zd.yuyi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zd.yuyiapi.bean.BloodPressure;
import com.zd.yuyiapi.bean.NewBloodSugar;
import com.zd.yuyiapi.bean.Quickening;
import com.zd.yuyiapi.bean.QuickeningDetails;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lists' normal ranges at their edges: blood sugar 3.89-6.1 mmol/L before a meal (bgState 2) and
 * 3.89-11.1 after, bounds normal; blood pressure from 90/60 to below 140/90; at least 3 fetal
 * movements an hour.
 */
public class AbnormalCheckerTest {

    @Test
    public void bloodSugarRangeDependsOnTheMeal() {
        // The same 6.2 reading is abnormal with bgState 2 and normal with bgState 1. The lower
        // edge of 3.89 holds for both states.
        assertTrue(AbnormalChecker.isAbnormal(sugar(3.88f, 2)));
        assertFalse(AbnormalChecker.isAbnormal(sugar(3.89f, 2)));
        assertFalse(AbnormalChecker.isAbnormal(sugar(6.1f, 2)));
        assertTrue(AbnormalChecker.isAbnormal(sugar(6.2f, 2)));
        assertFalse(AbnormalChecker.isAbnormal(sugar(6.2f, 1)));
        assertFalse(AbnormalChecker.isAbnormal(sugar(11.1f, 1)));
        assertTrue(AbnormalChecker.isAbnormal(sugar(11.2f, 1)));
        assertTrue(AbnormalChecker.isAbnormal(sugar(3.88f, 1)));
    }

    @Test
    public void bloodPressureFrom90Over60ToBelow140Over90IsNormal() {
        assertFalse(AbnormalChecker.isAbnormal(pressure(90, 60)));
        assertFalse(AbnormalChecker.isAbnormal(pressure(139, 89)));
        // Each upper limit is tested alone: systolic 140 is abnormal with a normal diastolic 80,
        // and diastolic 90 is abnormal with systolic 130.
        assertTrue(AbnormalChecker.isAbnormal(pressure(140, 80)));
        assertTrue(AbnormalChecker.isAbnormal(pressure(130, 90)));
        assertTrue(AbnormalChecker.isAbnormal(pressure(89, 70)));
        assertTrue(AbnormalChecker.isAbnormal(pressure(110, 59)));
    }

    @Test
    public void fewerThanThreeMovementsAnHourIsAbnormal() {
        // A Quickening from the no-argument constructor has no details set and still counts as
        // abnormal.
        assertTrue(AbnormalChecker.isAbnormal(new Quickening()));
        assertTrue(AbnormalChecker.isAbnormal(quickening(2)));
        assertFalse(AbnormalChecker.isAbnormal(quickening(3)));
    }

    @Test
    public void countsTheAbnormalOnesOfEachKind() {
        // Readings of 7 with bgState 2 and 2 with bgState 1 fall outside their ranges, giving 2.
        assertEquals(2, AbnormalChecker.countAbnormal(Arrays.asList(sugar(5f, 2), sugar(7f, 2), sugar(2f, 1))));
        assertEquals(1, AbnormalChecker.countAbnormal(Arrays.asList(pressure(120, 80), pressure(150, 95))));
        assertEquals(1, AbnormalChecker.countAbnormal(Arrays.asList(quickening(1), quickening(5))));
        // An empty list counts 0.
        assertEquals(0, AbnormalChecker.countAbnormal(new ArrayList<NewBloodSugar>()));
    }

    private static NewBloodSugar sugar(float glu, int bgState) {
        NewBloodSugar bs = new NewBloodSugar();
        bs.setBloodGlu(glu);
        bs.setBgState(bgState);
        return bs;
    }

    private static BloodPressure pressure(int high, int low) {
        BloodPressure bp = new BloodPressure();
        bp.setBph(high);
        bp.setBpl(low);
        return bp;
    }

    private static Quickening quickening(int movements) {
        Quickening q = new Quickening(1, 1500000000L);
        List<QuickeningDetails> details = new ArrayList<>();
        // Details are spaced 60 apart from the base value passed to the Quickening, so two
        // movements sit at the base and at base+60. Only the number of details changes between the
        // checks.
        for (int i = 0; i < movements; i++) details.add(new QuickeningDetails(q, 1500000000L + i * 60));
        q.setQuickeningdetails(details);
        return q;
    }
}
