// Stand-in for MPAndroidChart 2.x: com.github.mikephil.charting.components.XAxis (label axis: position and label skipping).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mLabelsToSkip = 0;
    private boolean mIsAxisModulusCustom = false;
    private boolean mAvoidFirstLastClipping = false;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** Draws every (count + 1)th label; resetLabelsToSkip() returns to automatic spacing. */
    public void setLabelsToSkip(int count) {
        mLabelsToSkip = Math.max(0, count);
        mIsAxisModulusCustom = true;
    }

    public void resetLabelsToSkip() {
        mIsAxisModulusCustom = false;
    }

    public boolean isAxisModulusCustom() {
        return mIsAxisModulusCustom;
    }

    public int getLabelsToSkip() {
        return mLabelsToSkip;
    }

    /**
     * Only stored; the stub chart ignores it, while MPAndroidChart then shifts the first and last
     * labels inside the chart.
     */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
