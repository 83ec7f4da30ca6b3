/*
 * Connects MedicalReportSubmitActivity to its layout. The constructor finds each required view in
 * source, casts it and assigns it to the activity's fields. Clicks on the date field, add-photo
 * panel, submit button and demo link go to onViewClicked through debouncing listeners. These four
 * click views are kept so that unbind can detach their listeners. unbind clears every assigned
 * field and listener, and it may be called only once.
 */
package com.zd.yuyi.mvp.view.activity.aboutme.report;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class MedicalReportSubmitActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value means the bindings were already
     * cleared.
     */
    private MedicalReportSubmitActivity target;

    private View viewMedicalTime;
    private View viewAddPhoto;
    private View viewSubmit;
    private View viewSeeDemo;

    public MedicalReportSubmitActivity_ViewBinding(final MedicalReportSubmitActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtHospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'mEtHospital'", EditText.class);
        // This view is both a field and a click target, so it is found once and then cast, and the
        // lookup message names both uses.
        view = Utils.findRequiredView(source, R.id.et_medical_time, "field 'mEtMedicalTime' and method 'onViewClicked'");
        target.mEtMedicalTime = Utils.castView(view, R.id.et_medical_time, "field 'mEtMedicalTime'", EditText.class);
        viewMedicalTime = view;
        // Debouncing drops rapid repeat taps, so a single press does not run onViewClicked twice,
        // for example submitting the report twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_add_photo, "field 'mRlAddPhoto' and method 'onViewClicked'");
        target.mRlAddPhoto = Utils.castView(view, R.id.rl_add_photo, "field 'mRlAddPhoto'", RelativeLayout.class);
        viewAddPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Submit and demo are used only for clicks, so no activity field is assigned for them.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cl_see_demo, "method 'onViewClicked'");
        viewSeeDemo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MedicalReportSubmitActivity target = this.target;
        // A second call fails here instead of reaching the already nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mEtHospital = null;
        target.mEtMedicalTime = null;
        target.mRecyclerView = null;
        target.mRlAddPhoto = null;

        // Removing the listeners drops the views' references to the activity through those
        // listeners.
        viewMedicalTime.setOnClickListener(null);
        viewMedicalTime = null;
        viewAddPhoto.setOnClickListener(null);
        viewAddPhoto = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewSeeDemo.setOnClickListener(null);
        viewSeeDemo = null;
    }
}
