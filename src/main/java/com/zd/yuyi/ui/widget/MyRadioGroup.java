/*
 * Keeps one RadioButton checked among all the buttons found anywhere under this layout, including
 * buttons inside nested rows. addView hands each new child to watch, which walks nested groups,
 * gives each button an id if it lacks one and attaches the shared child listener. When a button
 * becomes checked, that listener unchecks the previously checked button and reports the new id.
 * checkedId and updating are the state shared by the two paths.
 */
package com.zd.yuyi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit in nested rows: checking one button anywhere inside it
 * unchecks the others, and the listener is told the checked button's id.
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged2(MyRadioGroup group, int checkedId);
    }

    /**
     * Id of the checked button, or NO_ID until one is checked or a checked button is added.
     */
    private int checkedId = View.NO_ID;
    /**
     * True only while the group itself unchecks the old button, so that callback is ignored.
     */
    private boolean updating;
    private OnCheckedChangeListener listener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecks are ignored; only the newly checked button drives the change.
            if (updating || !isChecked) return;
            int previous = checkedId;
            checkedId = button.getId();
            // On the first check previous is NO_ID, so nothing is unchecked; re-checking the same
            // button leaves it alone.
            if (previous != View.NO_ID && previous != checkedId) {
                View old = findViewById(previous);
                if (old instanceof RadioButton) {
                    updating = true;
                    ((RadioButton) old).setChecked(false);
                    updating = false;
                }
            }
            // The listener is called only from user or code checks, not from watch when a checked
            // button is added.
            if (listener != null) listener.onCheckedChanged2(MyRadioGroup.this, checkedId);
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * LinearLayout's other addView overloads route here, so every added child is watched before it
     * is attached.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        watch(child);
        super.addView(child, index, params);
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // A generated id lets findViewById locate this button later when another one is
            // checked.
            if (button.getId() == View.NO_ID) button.setId(View.generateViewId());
            button.setOnCheckedChangeListener(childListener);
            // Adding an already checked button makes it the checked one and unchecks any earlier
            // one. Only views already inside a nested group at the moment it is added are watched.
            if (button.isChecked()) {
                if (checkedId != View.NO_ID) {
                    View old = findViewById(checkedId);
                    if (old instanceof RadioButton) ((RadioButton) old).setChecked(false);
                }
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }
}
