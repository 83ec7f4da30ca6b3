/*
 * Shows health data readings as month label rows followed by day rows. Type 0 renders a month
 * label from a timestamp in seconds, and type 1 shows the day, time and value strings of one
 * reading.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.adapter.entity.HealthDataDetailItemEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HealthDataDetailAdapter extends BaseMultiItemQuickAdapter<HealthDataDetailItemEntity, BaseViewHolder> {
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    public HealthDataDetailAdapter(List<HealthDataDetailItemEntity> data) {
        super(data);
        // 0: month label, 1: day record
        addItemType(0, R.layout.item_health_data_detail_label);
        addItemType(1, R.layout.item_health_data_detail_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthDataDetailItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                ((TextView)helper.itemView).setText(monthFormat.format(item.getMonth() * 1000L));
                break;
            case 1:
                // The day number is shown with a day suffix; time and value are displayed exactly
                // as stored.
                helper.setText(R.id.tv_day, item.getDay() + "日");
                helper.setText(R.id.tv_time, item.getTime());
                helper.setText(R.id.tv_value, item.getValue());
                break;
        }
    }
}
