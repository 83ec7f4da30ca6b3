/*
 * Holds a chosen day and a year range, builds year, month and day wheels from them when the dialog
 * is shown, and returns the wheels' day as a Date. Changing the year or the month shrinks or
 * widens the day wheel to that month's length. The fields set the starting positions and the
 * wheels give the result.
 */
package com.zd.yuyi.ui.widget.mypicker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/** Picks a day with year, month and day wheels; the listener gets that day at 00:00. */
public class DateTimePicker extends BasePicker<Date> {

    public enum Mode {
        YEAR_MONTH_DAY
    }

    private Mode mode = Mode.YEAR_MONTH_DAY;
    private int startYear;
    private int endYear;
    private int year;
    private int month;
    private int day;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public DateTimePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar months count from 0, while the wheels and setSelectedDate use 1 to 12.
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
        startYear = 1900;
        // The default range runs from 1900 to twenty years after the current year.
        endYear = year + 20;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** month 1 to 12. */
    public void setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    protected View makeWheels() {
        // The ends are put in order, so setYearRange(2030, 2000) still gives a 2000..2030 wheel.
        yearWheel = makeWheel(Math.min(startYear, endYear), Math.max(startYear, endYear), year);
        monthWheel = makeWheel(1, 12, month);
        // The day limit uses the clamped wheel values, so a stored 31 February 2023 shows as day
        // 28.
        dayWheel = makeWheel(1, daysIn(yearWheel.getValue(), monthWheel.getValue()), day);
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // When the maximum drops below the current day, NumberPicker moves the day down
                // into range.
                dayWheel.setMaxValue(daysIn(yearWheel.getValue(), monthWheel.getValue()));
            }
        };
        yearWheel.setOnValueChangedListener(fitDays);
        monthWheel.setOnValueChangedListener(fitDays);
        return makeRow(yearWheel, makeLabel("年"), monthWheel, makeLabel("月"), dayWheel, makeLabel("日"));
    }

    /**
     * clear removes the current time fields, and getActualMaximum counts leap years: (2024, 2)
     * gives 29, (2023, 2) gives 28.
     */
    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected Date getSelected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // With the calendar cleared, the time is 00:00 in the default time zone.
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
        return calendar.getTime();
    }
}
