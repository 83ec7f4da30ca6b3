/*
 * Lists fetal heart measurements grouped by month. A type-0 row is a month label with measurement
 * and unusual counts, and a type-1 row shows one measurement's time, average BPM and duration.
 * Each measurement row is coloured by its unusual flag.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.mvp.view.adapter.entity.FetalHeartHistoryRecordItemEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class FetalHeartHistoryAdapter extends BaseMultiItemQuickAdapter<FetalHeartHistoryRecordItemEntity, BaseViewHolder> {

    /**
     * Converts a month label's epoch milliseconds into a year and month caption.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    public FetalHeartHistoryAdapter(List<FetalHeartHistoryRecordItemEntity> data) {
        super(data);
        // 0: month label, 1: day record
        addItemType(0, R.layout.item_health_data_history_record_label);
        addItemType(1, R.layout.item_fetal_heart_history_record_data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FetalHeartHistoryRecordItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tv_time, monthFormat.format(item.getDate() * 1000L));
                // The counts are inserted with %s, so they print exactly as their string
                // conversion gives them.
                holder.setText(R.id.tv_count, String.format("共%s次测量", item.getCounts()));
                holder.setText(R.id.tv_unusual_count, String.format("共%s次异常", item.getUnusualTotal()));
                break;
            case 1:
                holder.setText(R.id.tv_time,
                        String.format("%s日 %s", item.getDayData().getDay(), item.getDayData().getHour()));
                holder.setText(R.id.tv_value,
                        String.format("%s BPM", item.getDayData().getAvgvalue()));

                String duration = item.getDayData().getDuration();
                // The empty check must come first because TextUtils.isDigitsOnly returns true for
                // an empty string, and Long.valueOf("") would throw. A value such as "1:35" has a
                // non-digit, so it is shown as is, while "95" is parsed and passed to
                // formatMinutesSeconds.
                if (TextUtils.isEmpty(duration) || !TextUtils.isDigitsOnly(duration)) {
                    holder.setText(R.id.tv_duration, duration);
                } else {
                    holder.setText(R.id.tv_duration,
                            CommonUtils.formatMinutesSeconds(Long.valueOf(duration)));
                }

                // Both branches set all three colours because row views are recycled, and a normal
                // row could otherwise keep the unusual colour from an earlier bind.
                if (item.getDayData().getUnusual() == 0) {
                    ((TextView) holder.getView(R.id.tv_time)).setTextColor(Color.parseColor("#FF1FA5FA"));
                    ((TextView) holder.getView(R.id.tv_value)).setTextColor(Color.parseColor("#FF1FA5FA"));
                    ((TextView) holder.getView(R.id.tv_duration)).setTextColor(Color.parseColor("#FF1FA5FA"));

                } else {
                    ((TextView) holder.getView(R.id.tv_time)).setTextColor(Color.parseColor("#FFF54336"));
                    ((TextView) holder.getView(R.id.tv_value)).setTextColor(Color.parseColor("#FFF54336"));
                    ((TextView) holder.getView(R.id.tv_duration)).setTextColor(Color.parseColor("#FFF54336"));

                }
                break;
        }
    }
}
