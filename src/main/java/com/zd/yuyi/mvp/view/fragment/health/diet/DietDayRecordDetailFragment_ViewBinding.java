/*
 * Binds the seven views of DietDayRecordDetailFragment's layout into its fields and clears them in
 * unbind. There are no click listeners here, because meal taps are handled through the fragment's
 * adapter.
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

public class DietDayRecordDetailFragment_ViewBinding implements Unbinder {
    private DietDayRecordDetailFragment target;

    public DietDayRecordDetailFragment_ViewBinding(DietDayRecordDetailFragment target, View source) {
        this.target = target;

        target.mTvEnergy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'mTvEnergy'", TextView.class);
        // The field name differs from the id: rv_record is stored as mRvDayRecord. The description
        // string names the field for the error raised when the id is missing.
        target.mRvDayRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvDayRecord'", RecyclerView.class);
        target.mIvDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'mIvDoctor'", ImageView.class);
        target.mTvSuggestContent = Utils.findRequiredViewAsType(source, R.id.tv_suggest_content, "field 'mTvSuggestContent'", TextView.class);
        target.mClDoctor = Utils.findRequiredViewAsType(source, R.id.cl_doctor, "field 'mClDoctor'", ConstraintLayout.class);
        target.mClSuggest = Utils.findRequiredViewAsType(source, R.id.cl_suggest, "field 'mClSuggest'", ConstraintLayout.class);
        // v_line is stored as a plain View, since the fragment only changes its visibility.
        target.mViewLine = Utils.findRequiredView(source, R.id.v_line, "field 'mViewLine'");
    }

    @Override
    public void unbind() {
        DietDayRecordDetailFragment target = this.target;
        // unbind can run once. target is cleared first, so a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvEnergy = null;
        target.mRvDayRecord = null;
        target.mIvDoctor = null;
        target.mTvSuggestContent = null;
        target.mClDoctor = null;
        target.mClSuggest = null;
        target.mViewLine = null;
    }
}
