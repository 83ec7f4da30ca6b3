/*
 * Shows the given texts on one index wheel and returns the chosen index wrapped in a one-element
 * array.
 */
package com.zd.yuyi.ui.widget.mypicker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

/** Picks one of a few texts; the listener gets {index}. */
public class SexPicker extends BasePicker<int[]> {
    private String[] items = new String[0];
    private int selectedIndex;
    private NumberPicker wheel;

    public SexPicker(Activity activity) {
        super(activity);
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    protected View makeWheels() {
        // With no items the range 0..-1 becomes 0..0, and the display texts are skipped because
        // they would not cover it.
        wheel = makeWheel(0, items.length - 1, selectedIndex);
        if (items.length > 0) wheel.setDisplayedValues(items);
        return makeRow(wheel);
    }

    @Override
    protected int[] getSelected() {
        // Returns the index, not the text; with no items it is 0.
        return new int[]{wheel.getValue()};
    }
}
