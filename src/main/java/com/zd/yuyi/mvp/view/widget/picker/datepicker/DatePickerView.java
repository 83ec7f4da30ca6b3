/*
 * Combines three WheelViews for year, month and day in a horizontal row of equal widths, and this
 * view listens to each of them. The constructor fixes the year range to 1900..2100 and the month
 * range to 1..12, selects today's date, and sets the day range only after year and month because
 * it depends on them. When the year or month wheel settles, the day range is recomputed, which
 * clamps the day. The listener then receives the year, the month from 1 to 12, the day and a Date.
 * The style setters forward the same value to all three wheels.
 */
package com.zd.yuyi.mvp.view.widget.picker.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zd.yuyi.mvp.view.widget.label.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Three wheels for year, month and day, starting on today. The day wheel follows the length of
 * the chosen month, and every settled change reports the whole date.
 */
public class DatePickerView extends LinearLayout implements WheelView.OnItemSelectedListener {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;
    private final WheelView yearWv, monthWv, dayWv;
    private OnDateSelectedListener listener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Labels are appended to each number, so the wheels show values such as "2024年".
        yearWv = addWheel(context, "年");
        monthWv = addWheel(context, "月");
        dayWv = addWheel(context, "日");
        Calendar today = Calendar.getInstance();
        yearWv.setRange(MIN_YEAR, MAX_YEAR);
        yearWv.setSelectedValue(today.get(Calendar.YEAR));
        monthWv.setRange(1, 12);
        monthWv.setSelectedValue(today.get(Calendar.MONTH) + 1);
        // This must come before the day is selected. A new wheel's range is only 0, so today's day
        // would otherwise be clamped to 0.
        updateDayRange();
        dayWv.setSelectedValue(today.get(Calendar.DAY_OF_MONTH));
    }

    private WheelView addWheel(Context context, String label) {
        WheelView wheel = new WheelView(context);
        wheel.setLabel(label);
        wheel.setOnItemSelectedListener(this);
        // Zero width with weight 1 gives each wheel a third of the row.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // clear resets the time fields, and day 1 keeps set from rolling into the next month.
        // Example: February 2024 gives 29, and setRange(1, 29) turns a selected 31 into 29.
        calendar.clear();
        calendar.set(yearWv.getSelectedValue(), monthWv.getSelectedValue() - 1, 1);
        dayWv.setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onItemSelected(WheelView wheelView, int value) {
        // Changing the day never changes the month length, so only the year and month wheels
        // trigger a recompute.
        if (wheelView != dayWv) {
            updateDayRange();
        }
        if (listener != null) {
            // Runs after the day range update, so the day passed on is already clamped. The clamp
            // itself uses setSelectedValue, which does not notify, so each settle produces one
            // callback.
            listener.onDateSelected(this, getSelectedYear(), getSelectedMonth(), getSelectedDay(), getSelectedDate());
        }
    }

    public int getSelectedYear() {
        return yearWv.getSelectedValue();
    }

    /** 1 to 12. */
    public int getSelectedMonth() {
        return monthWv.getSelectedValue();
    }

    public int getSelectedDay() {
        return dayWv.getSelectedValue();
    }

    /**
     * clear zeroes the time, so the Date is midnight of the chosen day in the default time zone.
     */
    public Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getSelectedYear(), getSelectedMonth() - 1, getSelectedDay());
        return calendar.getTime();
    }

    public WheelView getYearWv() {
        return yearWv;
    }

    public WheelView getMonthWv() {
        return monthWv;
    }

    public WheelView getDayWv() {
        return dayWv;
    }

    /**
     * Each wheel keeps its selected item centred at the new size.
     */
    public void setTextSize(float textSize, boolean isSp) {
        yearWv.setTextSize(textSize, isSp);
        monthWv.setTextSize(textSize, isSp);
        dayWv.setTextSize(textSize, isSp);
    }

    /**
     * Shows or hides the 年/月/日 label after each wheel's numbers.
     */
    public void setShowLabel(boolean showLabel) {
        yearWv.setLabel(showLabel ? "年" : null);
        monthWv.setLabel(showLabel ? "月" : null);
        dayWv.setLabel(showLabel ? "日" : null);
    }

    public void setLineSpacing(float lineSpacing, boolean isDp) {
        yearWv.setLineSpacing(lineSpacing, isDp);
        monthWv.setLineSpacing(lineSpacing, isDp);
        dayWv.setLineSpacing(lineSpacing, isDp);
    }

    public void setShowDivider(boolean showDivider) {
        yearWv.setShowDivider(showDivider);
        monthWv.setShowDivider(showDivider);
        dayWv.setShowDivider(showDivider);
    }

    public void setDividerType(int dividerType) {
        yearWv.setDividerType(dividerType);
        monthWv.setDividerType(dividerType);
        dayWv.setDividerType(dividerType);
    }

    public void setDividerColor(int dividerColor) {
        yearWv.setDividerColor(dividerColor);
        monthWv.setDividerColor(dividerColor);
        dayWv.setDividerColor(dividerColor);
    }

    public void setDividerPadding(float padding, boolean isDp) {
        yearWv.setDividerPadding(padding, isDp);
        monthWv.setDividerPadding(padding, isDp);
        dayWv.setDividerPadding(padding, isDp);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectedListener {
        /**
         * month is 1 to 12.
         */
        void onDateSelected(DatePickerView datePickerView, int year, int month, int day, Date date);
    }
}
