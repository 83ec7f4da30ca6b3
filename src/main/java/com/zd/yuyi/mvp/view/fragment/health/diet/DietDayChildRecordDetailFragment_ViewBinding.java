/*
 * Binds the eight views of DietDayChildRecordDetailFragment's layout into its fields when
 * constructed and nulls them all again in unbind. Construction needs every id to be present in
 * source, and unbind may run only once; a second call throws IllegalStateException.
 */
package com.zd.yuyi.mvp.view.fragment.health.diet;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class DietDayChildRecordDetailFragment_ViewBinding implements Unbinder {
    private DietDayChildRecordDetailFragment target;

    public DietDayChildRecordDetailFragment_ViewBinding(DietDayChildRecordDetailFragment target, View source) {
        this.target = target;

        target.mTvEnergy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'mTvEnergy'", TextView.class);
        target.mRvFood = Utils.findRequiredViewAsType(source, R.id.rv_food, "field 'mRvFood'", RecyclerView.class);
        target.mRvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'mRvImg'", RecyclerView.class);
        target.mIvDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'mIvDoctor'", ImageView.class);
        target.mTvSuggestContent = Utils.findRequiredViewAsType(source, R.id.tv_suggest_content, "field 'mTvSuggestContent'", TextView.class);
        target.mClDoctor = Utils.findRequiredViewAsType(source, R.id.cl_doctor, "field 'mClDoctor'", ConstraintLayout.class);
        target.mClSuggest = Utils.findRequiredViewAsType(source, R.id.cl_suggest, "field 'mClSuggest'", ConstraintLayout.class);
        // v_line is only shown or hidden, so it is looked up as a plain View with no cast.
        target.mViewLine = Utils.findRequiredView(source, R.id.v_line, "field 'mViewLine'");
    }

    @Override
    public void unbind() {
        DietDayChildRecordDetailFragment target = this.target;
        // Clearing target first makes this check fail on any later call, so the fields are
        // released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvEnergy = null;
        target.mRvFood = null;
        target.mRvImg = null;
        target.mIvDoctor = null;
        target.mTvSuggestContent = null;
        target.mClDoctor = null;
        target.mClSuggest = null;
        target.mViewLine = null;
    }
}
