/*
 * Shows sports history as an expandable list. Month headers (type 1) open and close their day rows
 * (type 2) through the base adapter's expand and collapse. Header dates are timestamps in seconds,
 * formatted as year and month, and day rows show the day number and the minutes exercised.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.adapter.entity.SportsHistortRecordItemEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SportsRecordHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    public SportsRecordHistoryAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_expandable_head_sports_month);
        addItemType(2, R.layout.item_expandable_child_sports_day);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 1: // month header
                final SportsHistortRecordItemEntity monthEntity = ((SportsHistortRecordItemEntity) item);
                holder.setText(R.id.tv_time, monthFormat.format(monthEntity.getDate() * 1000L));
                // The arrow is chosen from the current expanded state on every bind, so it matches
                // the state after each toggle rebinds the header.
                holder.setImageResource(R.id.iv_arrow, monthEntity.isExpanded() ? R.drawable.icon_closed : R.drawable.icon_open);
                // A new listener is set on each bind and replaces the one left on the recycled
                // view. The position is read when the click happens, because expanding or
                // collapsing shifts the rows below, and a position captured at bind time could
                // point at the wrong row.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (monthEntity.isExpanded()) {
                            SportsRecordHistoryAdapter.this.collapse(pos);
                        } else {
                            SportsRecordHistoryAdapter.this.expand(pos);
                        }
                    }
                });
                break;
            case 2: // day record
                SportsHistortRecordItemEntity.SportDayRecord sportsRecord = (SportsHistortRecordItemEntity.SportDayRecord) item;
                // %s formats the day and minute values through their string form, whatever their
                // type.
                holder.setText(R.id.tv_day, String.format("%s日", sportsRecord.getDay()));
                holder.setText(R.id.tv_min, String.format("%smin", sportsRecord.getMinute()));
                break;
        }
    }
}
