/*
 * Builds an integer wheel and a decimal wheel, each clamped to its own range, with the separator
 * and unit labels between and after them. It joins the two values into a text result.
 */
package com.zd.yuyi.ui.widget.mypicker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

/** Picks a weight as whole and tenth wheels; the listener gets the text "whole.tenth", e.g. "50.5". */
public class WeightPicker extends BasePicker<String> {
    private int minInteger;
    private int maxInteger;
    private int minDecimal;
    private int maxDecimal;
    private int integer;
    private int decimal;
    private String separator = ".";
    private String unit = "";
    private NumberPicker integerWheel;
    private NumberPicker decimalWheel;

    public WeightPicker(Activity activity) {
        super(activity);
    }

    public void setRange(int minInteger, int maxInteger, int minDecimal, int maxDecimal) {
        this.minInteger = minInteger;
        this.maxInteger = maxInteger;
        this.minDecimal = minDecimal;
        this.maxDecimal = maxDecimal;
    }

    public void setSelectedWeight(int integer, int decimal) {
        this.integer = integer;
        this.decimal = decimal;
    }

    /** The label between the two wheels and the one after them. */
    public void setLabels(String separator, String unit) {
        this.separator = separator;
        this.unit = unit;
    }

    @Override
    protected View makeWheels() {
        integerWheel = makeWheel(minInteger, maxInteger, integer);
        decimalWheel = makeWheel(minDecimal, maxDecimal, decimal);
        // The separator label is only displayed; it does not change the returned text.
        return makeRow(integerWheel, makeLabel(separator), decimalWheel, makeLabel(unit));
    }

    @Override
    protected String getSelected() {
        // The values are joined with '.' whatever separator label is set, and the decimal's digits
        // are appended as they are: 50 and 5 give "50.5", 50 and 12 give "50.12".
        return integerWheel.getValue() + "." + decimalWheel.getValue();
    }
}
