/*
 * An expandable weight history list: header rows show a year and month and can be tapped to expand
 * or collapse their day rows, and each day row shows the time with the initial and newest weight.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.adapter.entity.WeightHistoryRecordItemEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class WeightRecordHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Prints year and month, for example "2024年03月".
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    public WeightRecordHistoryAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_expandable_head_weight_month);
        addItemType(2, R.layout.item_expandable_child_weight_day);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                WeightHistoryRecordItemEntity headItem = (WeightHistoryRecordItemEntity) item;
                // getDate is in seconds; multiplying by 1000 gives the milliseconds that
                // SimpleDateFormat expects.
                helper.setText(R.id.tv_time, monthFormat.format(headItem.getDate() * 1000L));
                helper.setImageResource(R.id.iv_arrow, headItem.isExpanded() ? R.drawable.icon_closed : R.drawable.icon_open);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because expanding or collapsing
                        // other groups shifts the rows below them.
                        int pos = helper.getAdapterPosition();
                        if (headItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 2:
                WeightHistoryRecordItemEntity.WeightDayRecord dayRecord = (WeightHistoryRecordItemEntity.WeightDayRecord) item;
                helper.setText(R.id.tv_day, String.format("%s日", dayRecord.getDay()));
                helper.setText(R.id.tv_time, dayRecord.getHour());
                // The "kg" suffix is appended to whatever getInitial returns, without any
                // formatting of the number.
                helper.setText(R.id.tv_start_weight, dayRecord.getInitial() + "kg");
                helper.setText(R.id.tv_new_weight, dayRecord.getNewest() + "kg");
                break;
        }
    }
}
