/*
 * Binds six views of MedicalReportDetailsActivity from its layout with Butter Knife and clears
 * them on unbind. No click listeners are attached, so unbinding only nulls the fields. The
 * bindings must exist before the activity fills its views.
 */
package com.zd.yuyi.mvp.view.activity.aboutme.report;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class MedicalReportDetailsActivity_ViewBinding implements Unbinder {
    private MedicalReportDetailsActivity target;

    public MedicalReportDetailsActivity_ViewBinding(MedicalReportDetailsActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail straight away, so all six
        // fields are non-null once the constructor returns.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvMedicalTime = Utils.findRequiredViewAsType(source, R.id.tv_medical_time, "field 'mTvMedicalTime'", TextView.class);
        target.mRvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'mRvImg'", RecyclerView.class);
        target.mClImg = Utils.findRequiredViewAsType(source, R.id.cl_img, "field 'mClImg'", ConstraintLayout.class);
        target.mTvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submint_time, "field 'mTvSubmitTime'", TextView.class);
    }

    @Override
    public void unbind() {
        MedicalReportDetailsActivity target = this.target;
        // A second unbind throws, because target is set to null before the activity's fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, so any later access to them fails.
        target.mToolbar = null;
        target.mTvName = null;
        target.mTvMedicalTime = null;
        target.mRvImg = null;
        target.mClImg = null;
        target.mTvSubmitTime = null;
    }
}
