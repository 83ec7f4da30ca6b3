/*
 * Connects BloodSugarInputFragment to its inflated layout. The constructor looks up three views
 * into the fragment's fields and routes clicks on the input-type text, the record button and the
 * root view to the fragment's single onViewClicked handler. Each clickable view is also kept here
 * so unbind can detach its listener. Construct this once per inflated view and call unbind once
 * when that view is torn down; a second unbind throws.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodsugar;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class BloodSugarInputFragment_ViewBinding implements Unbinder {
    private BloodSugarInputFragment target;

    private View viewInputType;

    private View viewRecord;

    private View viewRoot;

    public BloodSugarInputFragment_ViewBinding(final BloodSugarInputFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error raised when the id is missing from
        // source, so a layout without tv_input_type fails here rather than later with a null
        // field.
        view = Utils.findRequiredView(source, R.id.tv_input_type, "field 'mInputType' and method 'onViewClicked'");
        target.mInputType = Utils.castView(view, R.id.tv_input_type, "field 'mInputType'", TextView.class);
        viewInputType = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mBloodSugarValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'mBloodSugarValue'", EditText.class);
        target.mDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mDay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_record, "method 'onViewClicked'");
        viewRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
        viewRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BloodSugarInputFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputType = null;
        target.mBloodSugarValue = null;
        target.mDay = null;

        // Listeners are detached before the references are dropped, so the views no longer hold
        // anonymous listeners that point at the fragment.
        viewInputType.setOnClickListener(null);
        viewInputType = null;
        viewRecord.setOnClickListener(null);
        viewRecord = null;
        viewRoot.setOnClickListener(null);
        viewRoot = null;
    }
}
