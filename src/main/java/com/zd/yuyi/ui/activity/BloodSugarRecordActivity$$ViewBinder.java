/*
 * Connects the blood sugar entry screen's views to the activity. It stores the time label, the
 * value input and the add-device label in fields and wires four click handlers. The time label and
 * the complete button both call onClick(View), the add-device label calls the no-argument
 * onClick(), and the root layout calls onRootLayoutClick. Every listener is a
 * DebouncingOnClickListener, which ignores rapid repeated clicks.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class BloodSugarRecordActivity$$ViewBinder<T extends BloodSugarRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_bs, "field 'et_bs'");
        target.et_bs = finder.castView(view, R.id.et_bs, "field 'et_bs'");
        // This view calls the no-argument overload, unlike the time label and the complete button.
        view = (View) finder.findRequiredView(source, R.id.dev_add_tv, "field 'mDevAddTv' and method 'onClick'");
        target.mDevAddTv = finder.castView(view, R.id.dev_add_tv, "field 'mDevAddTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // The complete button and the root layout get listeners but no field, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.root_layout, "method 'onRootLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRootLayoutClick(v);
            }
        });
    }

    /**
     * Only the three fields are cleared; the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.tv_time = null;
        target.et_bs = null;
        target.mDevAddTv = null;
    }
}
