/*
 * Base of the bottom-sheet pickers. show builds the button bar, asks the subclass for its wheels
 * through makeWheels and opens a new Dialog. 确定 then reads the wheels through getSelected and
 * hands the value to the listener. Subclasses keep the wheels they create in makeWheels, so
 * getSelected is meaningful only after show. makeWheel, makeRow and makeLabel are the shared
 * builders.
 */
package com.zd.yuyi.ui.widget.mypicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen with one or more wheels and the buttons 取消 and 确定.
 * 确定 closes it and tells the listener the value the wheels show.
 */
public abstract class BasePicker<T> {

    /** The same callback under the name the gene screening pages use. */
    public interface DateSelectListener<T> extends DatePickerListeners.DateSelectListener<T> {
    }

    protected final Activity activity;
    /**
     * Both setters write this one field, so the listener set last is the one called.
     */
    private DatePickerListeners.DateSelectListener<T> listener;
    /**
     * Replaced on every show, so the buttons close the dialog of the latest show.
     */
    private Dialog dialog;

    public BasePicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnPickListener(DatePickerListeners.DateSelectListener<T> listener) {
        this.listener = listener;
    }

    public void setOnDateSelectListener(DateSelectListener<T> listener) {
        this.listener = listener;
    }

    /** The row of wheels; called each time the dialog is shown. */
    protected abstract View makeWheels();

    /** The value the wheels show now. */
    protected abstract T getSelected();

    /**
     * makeWheels runs again on each call, so each show starts from the values the subclass
     * currently holds, not from the last wheel positions.
     */
    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = makeButton("取消", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TextView ok = makeButton("确定", Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Both buttons get equal weight, so each takes half the bar and their gravity places the
        // text at the two edges.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        root.addView(makeWheels(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        // Requested before setContentView, which the window requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheels keep their values after the dialog is dismissed, so reading them
                // afterwards still gives what was shown.
                dialog.dismiss();
                if (listener != null) listener.onSelected(getSelected());
            }
        });
        Window window = dialog.getWindow();
        // getWindow can return null, so the bottom placement and full width are set only when a
        // window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView makeButton(String text, int gravity) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF85D3EF);
        button.setGravity(gravity);
        // The padding is 12dp: at density 3 it is 36px.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /** A wheel of the numbers min to max, showing value (kept within the range). */
    protected NumberPicker makeWheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(activity);
        // Blocking descendant focus keeps the wheel's text field from taking focus and opening the
        // keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        // The maximum is raised to at least min and the value is clamped inside the range: min 30,
        // max 250 and value 0 give a wheel showing 30, while min 1, max 0 and value 5 give a 1..1
        // wheel showing 1.
        wheel.setMaxValue(Math.max(min, max));
        wheel.setValue(Math.max(min, Math.min(Math.max(min, max), value)));
        return wheel;
    }

    /** A row holding the views, centred. */
    protected LinearLayout makeRow(View... views) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (View view : views) {
            row.addView(view);
        }
        return row;
    }

    protected TextView makeLabel(String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(Color.DKGRAY);
        return label;
    }
}
