/*
 * Binds each consultation or follow-up history record into the item_history_record row layout.
 * Glide loads the doctor's avatar, and a second-based timestamp is formatted as local date and
 * time. The followUp flag is set once in the constructor, so every row in one adapter takes the
 * same content branch.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.repository.entity.consulation.HistoryRecordEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CommonRecordAdapter extends BaseQuickAdapter<HistoryRecordEntity, BaseViewHolder> {
    /**
     * Chosen at construction and never changed, so each row shows the same kind of content.
     */
    private boolean followUp = false;
    /**
     * Formats epoch milliseconds, for example a record time of 1500000000 seconds becomes
     * 1500000000000 ms before formatting.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);

    public CommonRecordAdapter(List<HistoryRecordEntity> data, boolean followUp) {
        super(R.layout.item_history_record, data);
        this.followUp = followUp;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryRecordEntity item) {
        ImageView avatarView = helper.getView(R.id.iv_doctor_avatar);
        // The placeholder is applied before into(), so it is part of the request when the load
        // starts and stays visible until the avatar arrives or fails.
        GlideRequestBuilder<Drawable> request = GlideHelper.with(avatarView)
                .load(item.getDoctorAvatar());
        request.applyPlaceholder(R.drawable.ic_default_avatar);
        request.into(avatarView);

        // The long literal keeps the seconds-to-milliseconds multiplication in long arithmetic.
        helper.setText(R.id.tv_record_time, dateFormat.format(item.getRecordTime() * 1000L));
        helper.setText(R.id.tv_doctor_name, item.getDoctorName());

        // In follow-up mode only the follow-up name is written; the consultation type view is left
        // untouched.
        if (followUp) {
            helper.setText(R.id.tv_record_content, item.getFollowUpName());
        } else {
            helper.setText(R.id.tv_record_content, item.getRecordContent());
            helper.setText(R.id.tv_consulation_type, item.getConsulationType());
        }
    }
}
