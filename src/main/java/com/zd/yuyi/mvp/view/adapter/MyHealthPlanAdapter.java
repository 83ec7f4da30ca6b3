/*
 * Shows the user's health plans with a code row (type 0), plan rows (type 1) and an empty row
 * (type 3). Type 0 binds nothing. Every other type falls through to the default branch, which
 * fills the doctor avatar, name, description, plan type and a coloured status label from the
 * item's entity.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.mvp.view.adapter.entity.MyHealthPlanItemEntity;

import java.util.List;

public class MyHealthPlanAdapter extends BaseMultiItemQuickAdapter<MyHealthPlanItemEntity, BaseViewHolder> {

    public MyHealthPlanAdapter(List<MyHealthPlanItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_my_health_plan_code);
        addItemType(1, R.layout.item_my_health_plan_data);
        addItemType(3, R.layout.item_my_health_plan_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHealthPlanItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0: {
                return;
            }
            // Type 3 also reaches this branch, so its entity and its layout's view ids are read
            // just as for a plan row.
            default: {
                ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_doctor_avatar);
                GlideRequestBuilder<Drawable> request = GlideHelper.with(ivAvatar).load(item.getEntity().getDoctorAvatar());
                // The placeholder is applied before into(), so the default avatar shows while the
                // doctor's image loads.
                request.applyPlaceholder(R.drawable.ic_default_avatar);
                request.into(ivAvatar);
                helper.setText(R.id.tv_doctor_name, item.getEntity().getDoctorName());
                helper.setText(R.id.tv_doctor_descr, item.getEntity().getDoctorSummary());
                helper.setText(R.id.tv_health_plan_type, item.getEntity().getHealthPlanType());
                TextView tvExpiredStatus = (TextView) helper.getView(R.id.tv_expired_status);
                // Status 0 is shown in blue as ongoing; 1 and 2 are shown in dark gray as expired
                // and completed. Any other value leaves the text and colour from the recycled
                // view's previous binding.
                switch (item.getEntity().getExpiredStatus()) {
                    case 0: //进行中
                        tvExpiredStatus.setText("进行中");
                        tvExpiredStatus.setTextColor(Color.parseColor("#4990E2"));
                        break;
                    case 1: //已逾期
                        tvExpiredStatus.setText("已过期");
                        tvExpiredStatus.setTextColor(Color.parseColor("#4A4A4A"));
                        break;
                    case 2: //已结束
                        tvExpiredStatus.setText("已完成");
                        tvExpiredStatus.setTextColor(Color.parseColor("#4A4A4A"));
                        break;
                }
                break;
            }
        }
    }
}
