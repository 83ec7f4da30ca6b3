/*
 * Lists hospitals in the item_hospital layout, showing each entry's name and address text.
 */
package com.zd.yuyi.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.repository.entity.consulation.hospital.HospitalAddressEntity;

import java.util.List;

public class HospitalAdapter extends BaseQuickAdapter<HospitalAddressEntity, BaseViewHolder> {
    public HospitalAdapter(List<HospitalAddressEntity> data) {
        // Every row uses the single item_hospital layout.
        super(R.layout.item_hospital, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalAddressEntity item) {
        helper.setText(R.id.tv_hospital_name, item.getName());
        helper.setText(R.id.tv_hospital_addr, item.getAddress());
    }
}
