/*
 * Shows diet history as an expandable list of month header rows with day rows beneath them. View
 * type 1 is a month header and type 2 is a day row. Tapping a header calls the inherited expand or
 * collapse methods, which show or hide that month's day rows.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.adapter.entity.DietHistoryRecordItemEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DeitRecordHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Formats a month header from epoch milliseconds as year and month, in the Chinese pattern.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    public DeitRecordHistoryAdapter(List<MultiItemEntity> data) {
        super(data);
        // 1: month record, 2: day record
        addItemType(1, R.layout.item_expandable_head_diet_month);
        addItemType(2, R.layout.item_expandable_child_diet_day);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // Only types 1 and 2 are handled; any other type is bound with nothing set.
        switch (holder.getItemViewType()) {
            case 1:
                final DietHistoryRecordItemEntity monthItem = (DietHistoryRecordItemEntity) item;
                holder.setText(R.id.tv_time, monthFormat.format(monthItem.getDate() * 1000L));
                // The arrow icon reflects the expanded state at bind time.
                holder.setImageResource(R.id.iv_arrow, monthItem.isExpanded() ? R.drawable.icon_closed : R.drawable.icon_open);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing other months shifts this header's adapter position.
                        int pos = holder.getAdapterPosition();
                        // The expanded flag of the captured month item decides the direction, so
                        // each tap toggles between the two states.
                        if (monthItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 2:
                // Day rows show the day value followed by the day suffix; the cast assumes every
                // type-2 item is a DietDayRecord.
                holder.setText(R.id.tv_day, String.format("%s日", ((DietHistoryRecordItemEntity.DietDayRecord) item).getDay()));
                break;
        }
    }
}
