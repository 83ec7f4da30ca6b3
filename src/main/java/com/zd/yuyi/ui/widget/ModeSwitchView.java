package com.zd.yuyi.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Switch;

/**
 * The record screens' mode switch: a small popup under the title-bar label (attach) holding one
 * switch. Turning it on by hand calls onEnabled, off calls onDisabled; setChecked only sets the
 * state shown.
 */
public class ModeSwitchView {
    public interface ModeSwitchListener {
        void onEnabled();

        void onDisabled();
    }

    private final PopupWindow popup;
    private final Switch toggle;
    private ModeSwitchListener listener;

    public ModeSwitchView(Context context) {
        toggle = new Switch(context);
        toggle.setPadding(24, 24, 24, 24);
        popup = new PopupWindow(toggle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (listener == null || settingState) return;
                if (checked) listener.onEnabled();
                else listener.onDisabled();
            }
        });
    }

    private boolean settingState;

    /** Text beside the switch when on and when off. */
    public void setLabels(String on, String off) {
        toggle.setTextOn(on);
        toggle.setTextOff(off);
        toggle.setShowText(on.length() > 0 || off.length() > 0);
    }

    public void setListener(ModeSwitchListener listener) {
        this.listener = listener;
    }

    public void setAnimationDuration(int millis) {
        popup.setAnimationStyle(millis > 0 ? android.R.style.Animation_Dialog : 0);
    }

    public void attach(View anchor) {
        popup.showAsDropDown(anchor);
    }

    public void setChecked(boolean checked) {
        settingState = true;
        toggle.setChecked(checked);
        settingState = false;
    }
}
