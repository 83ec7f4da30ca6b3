/*
 * Shows signed doctors one per row, each with avatar, name, summary and a numbered label starting
 * at 1.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.repository.entity.consulation.doctor.DoctorSummaryEntity;

import java.util.List;

public class MyDoctorPageAdapter extends BaseQuickAdapter<DoctorSummaryEntity, BaseViewHolder> {

    public MyDoctorPageAdapter(List<DoctorSummaryEntity> data) {
        super(R.layout.item_my_doctor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorSummaryEntity item) {
        ImageView rivDoctorAvatar = (ImageView) helper.getView(R.id.iv_doctor_avatar);
        GlideHelper.with(rivDoctorAvatar).load(item.getDoctorAvatar()).into(rivDoctorAvatar);
        // indexOf returns the first entry that is equal to this one, so for distinct entries the
        // number is position plus one. Example: the third doctor gets 2 + 1 = 3.
        helper.setText(R.id.tv_idx, "签约医生" + (getData().indexOf(item) + 1));
        helper.setText(R.id.tv_doctor_name, item.getDoctorName());
        helper.setText(R.id.tv_doctor_summary, item.getSummary());
    }
}
