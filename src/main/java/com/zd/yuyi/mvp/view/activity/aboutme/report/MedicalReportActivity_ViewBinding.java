/*
 * Connects MedicalReportActivity to its inflated layout with Butter Knife. It fills the toolbar
 * and refresh-list fields and routes add-button clicks to onClickAdd, and unbind undoes both. The
 * constructor must run before the activity uses those fields.
 */
package com.zd.yuyi.mvp.view.activity.aboutme.report;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class MedicalReportActivity_ViewBinding implements Unbinder {
    private MedicalReportActivity target;

    /**
     * Kept so that unbind can detach the click listener from the add button.
     */
    private View viewBtnAdd;

    public MedicalReportActivity_ViewBinding(final MedicalReportActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails right away if the id is missing from the layout or the view has a
        // different type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_report_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClickAdd'");
        viewBtnAdd = view;
        // The debouncing listener drops a second click that arrives during the same burst, so a
        // double tap starts the submit screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAdd();
            }
        });
    }

    @Override
    public void unbind() {
        MedicalReportActivity target = this.target;
        // unbind works only once; a second call throws because target is cleared before the fields
        // are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRefreshRecycleView = null;

        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
    }
}
