package com.zd.yuyi.ui.widget.mypicker;

/** The callbacks of the picker dialogs. */
public class DatePickerListeners {

    /**
     * Told the value the user confirmed. A picker calls onSelected; a listener overrides either
     * name, since onSelected hands the value on to onPicked unless it is overridden.
     */
    public interface DateSelectListener<T> {
        default void onSelected(T value) {
            onPicked(value);
        }

        default void onPicked(T value) {
        }
    }
}
