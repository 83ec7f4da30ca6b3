/*
 * Builds one wheel from min to max starting at the stored height, with the unit label beside it,
 * and returns the wheel's value.
 */
package com.zd.yuyi.ui.widget.mypicker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

/** Picks a whole height between the range's ends; the unit stands beside the wheel. */
public class HeightPicker extends BasePicker<Integer> {
    private int min;
    private int max;
    private int selected;
    private String unit = "";
    private NumberPicker wheel;

    public HeightPicker(Activity activity) {
        super(activity);
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public void setSelectedHeight(int height) {
        this.selected = height;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    protected View makeWheels() {
        // Without setRange both ends are 0, so the wheel shows only 0. An out-of-range height is
        // clamped, for example 200 in 100..180 shows 180.
        wheel = makeWheel(min, max, selected);
        return makeRow(wheel, makeLabel(unit));
    }

    @Override
    protected Integer getSelected() {
        return wheel.getValue();
    }
}
