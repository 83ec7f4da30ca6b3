/*
 * Binds a hospital detail list with three kinds of row, picked by item type 0, 1 and 2. Type 0 is
 * a header with the hospital name and address. Type 1 is a summary row whose root view is itself a
 * TextView. Type 2 is a doctor row with avatar, name and summary. Each entity's item type selects
 * the layout registered in the constructor, and convert fills only the views that layout holds.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.mvp.view.adapter.entity.HospitalDetailItemEntity;

import java.util.List;

public class HospitalDetailAdapter extends BaseMultiItemQuickAdapter<HospitalDetailItemEntity, BaseViewHolder> {

    public HospitalDetailAdapter(List<HospitalDetailItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_hospital_detail_head);
        addItemType(1, R.layout.item_hospital_detail_hospital_summary);
        addItemType(2, R.layout.item_hospital_detail_docor_summary);
    }

    @Override
    protected void convert(BaseViewHolder holder, HospitalDetailItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tv_hospital_name, item.getHospitalName());
                holder.setText(R.id.tv_hospital_addr, item.getHospitalAddress());
                break;
            case 1:
                // The type 1 layout must have a TextView as its root, because itemView is cast
                // directly and any other root throws ClassCastException.
                TextView tv = (TextView) holder.itemView;
                tv.setText(item.getHospitalSummary());
                break;
            case 2:
                ImageView ivAvatar = holder.getView(R.id.iv_doctor_avatar);
                // The placeholder is applied to the request before into(), so the default avatar
                // shows until the doctor's image is loaded.
                GlideRequestBuilder<Drawable> request = GlideHelper.with(ivAvatar).load(item.getDoctorAvatar());
                request.applyPlaceholder(R.drawable.ic_default_avatar);
                request.into(ivAvatar);
                holder.setText(R.id.tv_doctor_name, item.getDoctorName());
                holder.setText(R.id.tv_doctor_summary, item.getDoctorSummary());
                break;
        }
    }
}
