/*
 * Lists purchase records, each with an icon for its type, a title, a formatted time and an amount
 * in yuan.
 */
package com.zd.yuyi.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.repository.entity.user.ConsumeRecordEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PurchaseHistoryAdapter extends BaseQuickAdapter<ConsumeRecordEntity, BaseViewHolder> {
    /**
     * One formatter per adapter is reused for every bind. Its fixed pattern gives year/month/day
     * and 24-hour time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);

    public PurchaseHistoryAdapter(List<ConsumeRecordEntity> data) {
        super(R.layout.item_purchase_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumeRecordEntity item) {
        // Type 0 gets the consulting-fee icon and type 1 the service-pack icon. Other types keep
        // whatever icon the recycled view already held.
        switch (item.getRecordType()) {
            case 0: //咨询费(类型 0咨询费 1服务包)
                helper.setImageResource(R.id.iv_purchase_type, R.drawable.ic_consultingfee);
                break;
            case 1: //服务包
                helper.setImageResource(R.id.iv_purchase_type, R.drawable.ic_servicepack);
                break;
        }
        helper.setText(R.id.tv_title, item.getRecordTypeName());
        // The record time is in seconds and is converted to milliseconds for the formatter. The
        // 1000L factor makes the multiplication run in long arithmetic, so 1500000000 seconds
        // becomes 1500000000000 ms without overflow.
        helper.setText(R.id.tv_time, dateFormat.format(item.getRecordTime() * 1000L));
        helper.setText(R.id.tv_amount,  item.getMoney() + "元");
    }
}
