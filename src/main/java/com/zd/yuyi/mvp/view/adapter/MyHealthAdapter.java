/*
 * Lists health record kinds, one name per row, writing the name directly into the row's root view.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.repository.entity.health.MyHealthRecordItemEntity;

import java.util.List;

public class MyHealthAdapter extends BaseQuickAdapter<MyHealthRecordItemEntity, BaseViewHolder> {

    public MyHealthAdapter(List<MyHealthRecordItemEntity> data) {
        super(R.layout.item_my_health_data_kind_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHealthRecordItemEntity item) {
        // The layout root must be a TextView, because itemView is cast directly.
        TextView tvRecord = (TextView) helper.itemView;
        tvRecord.setText(item.getName());
    }
}
