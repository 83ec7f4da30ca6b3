/*
 * Binds DoctorMainPageFragment's view fields to views found by id under the source view, failing
 * when any of them is missing, and sends debounced clicks on the sign-state label to
 * onViewClicked. unbind clears those fields and that click listener, and a second call throws.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class DoctorMainPageFragment_ViewBinding implements Unbinder {
    private DoctorMainPageFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View signStateView;

    public DoctorMainPageFragment_ViewBinding(final DoctorMainPageFragment target, View source) {
        this.target = target;

        View view;
        target.mDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_doctor_avatar, "field 'mDoctorAvatar'", ImageView.class);
        target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mDoctorName'", TextView.class);
        target.mDoctorDescr = Utils.findRequiredViewAsType(source, R.id.tv_doctor_descr, "field 'mDoctorDescr'", TextView.class);
        // The sign-state view is looked up once and used for both the field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_sign_state, "field 'mSignState' and method 'onViewClicked'");
        target.mSignState = Utils.castView(view, R.id.tv_sign_state, "field 'mSignState'", TextView.class);
        signStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.mDoctorDetailContainer = Utils.findRequiredViewAsType(source, R.id.doctor_detail_container, "field 'mDoctorDetailContainer'", RefreshRecycleView.class);
    }

    @Override
    public void unbind() {
        DoctorMainPageFragment target = this.target;
        // Because target is set to null right after this check, any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDoctorAvatar = null;
        target.mDoctorName = null;
        target.mDoctorDescr = null;
        target.mSignState = null;
        target.mDoctorDetailContainer = null;

        // Removing the listener stops later clicks from reaching a fragment whose fields have been
        // cleared.
        signStateView.setOnClickListener(null);
        signStateView = null;
    }
}
