/*
 * Renders the doctor detail page as a list of typed sections: health plan names, consultation
 * prices, a consultation tip, the doctor's summary and a signed or unsigned action row. Each
 * DoctorDetailItemEntity carries the shared doctor detail entity plus per-row state, such as a
 * plan index or the selected consultation type. Clicks on price boxes and action buttons are
 * registered as child clicks, so the hosting screen handles them through the adapter's child-click
 * listener.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.adapter.entity.DoctorDetailItemEntity;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.repository.entity.consulation.doctor.DoctorDetailEntity;

import java.util.List;

public class DoctorPageAdapter extends BaseMultiItemQuickAdapter<DoctorDetailItemEntity, BaseViewHolder> {
    public DoctorPageAdapter(List<DoctorDetailItemEntity> data) {
        // Type-to-layout pairs are registered by number, so their registration order does not
        // matter.
        super(data);
        addItemType(0, R.layout.item_main_doctor_page_health_manage_plan);
        addItemType(1, R.layout.item_main_doctor_page_consulation_price);
        addItemType(3, R.layout.item_main_doctor_page_consulation_tip);
        addItemType(2, R.layout.item_main_doctor_page_doctor_summary);
        addItemType(5, R.layout.item_main_doctor_page_unsigned);
        addItemType(4, R.layout.item_main_doctor_page_signed);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorDetailItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0: // health manage plan
                List<DoctorDetailEntity.DoctorHealthPlan> healthPlans = item.getEntity().getDoctorHealthPlans();
                // Each health plan row carries its own index into the shared plan list, and the
                // row's root view is itself a TextView that shows that plan's name.
                int healthPlanIdx = item.getHealthPlanIdx();
                ((TextView)helper.itemView).setText(healthPlans.get(healthPlanIdx).getName());
                break;
            case 1: // consultation price
                // Prices are appended with a per-session suffix as they come, with no number
                // formatting.
                helper.setText(R.id.tv_call_price, item.getEntity().getDoctor().getCallPrice() + "元/次");
                helper.setText(R.id.tv_video_price, item.getEntity().getDoctor().getVideoPrice() + "元/次");
                int selected = item.getSelectedConsulationType();
                // Price boxes become clickable and highlighted only when the sign status is 1;
                // otherwise both boxes keep whatever background the layout or an earlier bind left
                // them.
                if (item.getEntity().getDoctor().getSignStatus() == 1) {
                    helper.addOnClickListener(R.id.cl_call);
                    helper.addOnClickListener(R.id.cl_video);

                    View callRoot = helper.getView(R.id.cl_call);
                    View videoRoot = helper.getView(R.id.cl_video);
                    // Selection 0 and 1 both highlight the call box and 2 highlights the video
                    // box; any other value leaves both backgrounds unchanged.
                    switch (selected) {
                        case 0:
                        case 1:
                            callRoot.setBackgroundResource(R.drawable.shape_item_selected);
                            videoRoot.setBackgroundColor(Color.WHITE);
                            break;
                        case 2:
                            videoRoot.setBackgroundResource(R.drawable.shape_item_selected);
                            callRoot.setBackgroundColor(Color.WHITE);
                            break;
                    }
                }
                break;
            case 3: // consultation tip
                VectorCompatTextView tipView = (VectorCompatTextView) helper.itemView;
                int selectType = item.getSelectedConsulationType();
                // Only a selection of exactly 1 shows the call icon and call-back tip; every other
                // value, 0 included, shows the video tip.
                if (selectType == 1) {
                    tipView.setCompatDrawableLeft(R.drawable.ic_consultiontype_call);
                    tipView.setText("预约电话咨询，指定医生将在24小时内回拨电话");
                } else {
                    tipView.setCompatDrawableLeft(R.drawable.ic_consultiontype_video);
                    tipView.setText("预约视频咨询，指定医生将在24小时内发起视频");
                }
                break;
            case 2: // doctor summary
                TextView summaryView = (TextView) helper.itemView;
                DoctorDetailEntity.Doctor doctor = item.getEntity().getDoctor();
                String career = doctor.getWorkExperience();
                // Each empty or null field is replaced with a placeholder text, so the HTML never
                // shows a blank section.
                career = TextUtils.isEmpty(career) ? "暂无" : career;
                String speciality = doctor.getQualifications();
                speciality = TextUtils.isEmpty(speciality) ? "暂无" : speciality;
                String award = doctor.getHonors();
                award = TextUtils.isEmpty(award) ? "暂无" : award;

                String html = "<h4><font color=\"#9B9B9B\">医生简介</font></h4>" +
                        "<h5><font color=\"#9B9B9B\">执业经历</font></h5><p><font color=\"#9B9B9B\">%s</font></p>" +
                        "<h5><font color=\"#9B9B9B\">专业资历</font></h5><p><font color=\"#9B9B9B\">%s</font></p>" +
                        "<h5><font color=\"#9B9B9B\">所获荣誉</font></h5><p><font color=\"#9B9B9B\">%s</font></p>";
                // The three values are inserted in order into the three paragraph slots and then
                // rendered through Html.fromHtml, so any markup inside a value is interpreted too.
                html = String.format(html, career, speciality, award);
                summaryView.setText(Html.fromHtml(html));
                break;
            case 4: // signed
                // The signed row's button text comes from the item's extra info.
                helper.setText(R.id.btn_start_consulation, item.getSignedExtraInfo());
                helper.addOnClickListener(R.id.btn_start_consulation);
                break;
            case 5: // unsigned
                // The unsigned row only exposes the sign button as a child click; it sets no text.
                helper.addOnClickListener(R.id.btn_sign_doctor);
                break;
        }
    }
}
