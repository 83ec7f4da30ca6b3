/*
 * Extends the parent binding to attach BloodPressureMeasureActivity's about icon field and route
 * its clicks to onViewClicked, undoing both on unbind.
 */
package com.zd.yuyi.mvp.view.activity.health.bloodpressure;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity_ViewBinding;

public class BloodPressureMeasureActivity_ViewBinding extends FragmentActivity_ViewBinding {
    private BloodPressureMeasureActivity target;
    private View aboutView;

    public BloodPressureMeasureActivity_ViewBinding(final BloodPressureMeasureActivity target, View source) {
        // The parent binds its own fields first; unbind reverses this, clearing this class's
        // bindings before calling super.unbind().
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_about, "field 'mAboutIcon' and method 'onViewClicked'");
        target.mAboutIcon = Utils.castView(view, R.id.iv_about, "field 'mAboutIcon'", ImageView.class);
        // Kept so unbind can detach the click listener from the same view.
        aboutView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap opens the help fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BloodPressureMeasureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAboutIcon = null;

        aboutView.setOnClickListener(null);
        aboutView = null;

        super.unbind();
    }
}
