/*
 * Drives a health plan order form made of fixed-position rows: plan type, follow-up frequency,
 * service time, service finish time, amount and payment type. Each of the three choice rows hosts
 * a two-column grid backed by a new ChoiceAdapter. A tap writes the chosen index back into that
 * row's entity. Changing frequency or service time recomputes the amount and finish date, reading
 * rows 1, 2 and 4 and writing rows 3 and 4 by index in mData, so the data list must keep exactly
 * that order. The payment row tracks its checked option inside one click listener shared by three
 * views.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.entity.HealthPlanItemEntity;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.repository.entity.health.HealthPlanDetailEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HealthPlanAdapter extends BaseMultiItemQuickAdapter<HealthPlanItemEntity, BaseViewHolder> {
    /**
     * Formats the computed service finish date as year-month-day.
     */
    private SimpleDateFormat dateFormat;

    public HealthPlanAdapter(List<HealthPlanItemEntity> data) {
        super(data);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        addItemType(HealthPlanItemEntity.TYPE_HEALTH_PLAN_TYPE, R.layout.item_health_plan_type);
        addItemType(HealthPlanItemEntity.TYPE_FOLLOW_UP_FREQ, R.layout.item_health_plan_follow_up_frequency);
        addItemType(HealthPlanItemEntity.TYPE_SERVICE_TIME, R.layout.item_health_plan_service_time);
        addItemType(HealthPlanItemEntity.TYPE_SERVICE_FINISH_TIME, R.layout.item_health_plan_service_finish_time);
        addItemType(HealthPlanItemEntity.TYPE_AMOUNT, R.layout.item_health_plan_amount);
        addItemType(HealthPlanItemEntity.TYPE_PAYMENT, R.layout.item_health_plan_payment);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final HealthPlanItemEntity entity) {
        switch (holder.getItemViewType()) {
            case HealthPlanItemEntity.TYPE_HEALTH_PLAN_TYPE:
                holder.setText(R.id.tv_type_summary, entity.getSummary());

                RecyclerView typeRcl = (RecyclerView) holder.getView(R.id.rcl_health_plan_type_container);
                // Each bind builds a fresh layout manager and adapter, seeded with the entity's
                // stored selection, so a rebind restores the highlighted choice.
                typeRcl.setLayoutManager(new GridLayoutManager(typeRcl.getContext(), 2));
                ChoiceAdapter typeChoiceAdapter = new ChoiceAdapter<>(HealthPlanItemEntity.TYPE_HEALTH_PLAN_TYPE,
                        entity.getHealthPlanTypes(),
                        entity.getHealthPlanTypeSelected());
                typeChoiceAdapter.setOnChoiceClickListener(new ChoiceAdapter.ChoiceClickListener() {
                    @Override
                    public void onChoiceClick(View view, int position) {
                        // The plan type choice is only stored; it does not feed into the amount or
                        // the finish date.
                        entity.setHealthPlanTypeSelected(position);
                    }
                });
                typeRcl.setAdapter(typeChoiceAdapter);
                break;
            case HealthPlanItemEntity.TYPE_FOLLOW_UP_FREQ:
                RecyclerView followUpFreqRcl = (RecyclerView) holder.getView(R.id.rcl_follow_up_frequency_container);
                followUpFreqRcl.setLayoutManager(new GridLayoutManager(followUpFreqRcl.getContext(), 2));
                ChoiceAdapter followUpFreqAdapter = new ChoiceAdapter<>(HealthPlanItemEntity.TYPE_FOLLOW_UP_FREQ,
                        entity.getFollowUpFreqs(),
                        entity.getFollowUpFreqSelected());
                followUpFreqAdapter.setOnChoiceClickListener(new ChoiceAdapter.ChoiceClickListener() {
                    @Override
                    public void onChoiceClick(View view, int position) {
                        // The selection must be stored before refreshAmount, because refreshAmount
                        // reads it back from the row at index 1.
                        entity.setFollowUpFreqSelected(position);
                        //随访频率变化，刷新金额
                        refreshAmount();
                    }
                });
                followUpFreqRcl.setAdapter(followUpFreqAdapter);
                break;
            case HealthPlanItemEntity.TYPE_SERVICE_TIME:
                RecyclerView serviceTimeRcl = (RecyclerView) holder.getView(R.id.rcl_service_time_container);
                serviceTimeRcl.setLayoutManager(new GridLayoutManager(serviceTimeRcl.getContext(), 2));
                ChoiceAdapter serviceTimeAdapter = new ChoiceAdapter<>(HealthPlanItemEntity.TYPE_SERVICE_TIME,
                        entity.getServiceTimes(),
                        entity.getServiceTimeSelected());
                serviceTimeAdapter.setOnChoiceClickListener(new ChoiceAdapter.ChoiceClickListener() {
                    @Override
                    public void onChoiceClick(View view, int position) {
                        // Service time feeds both the amount and the finish date, so both are
                        // recomputed after the new index is stored at row 2.
                        entity.setServiceTimeSelected(position);
                        //服务时间变化，刷新金额
                        refreshAmount();
                        //服务时间变化，刷新服务结束时间
                        refreshServiceFinishTime();
                    }
                });
                serviceTimeRcl.setAdapter(serviceTimeAdapter);
                break;
            case HealthPlanItemEntity.TYPE_SERVICE_FINISH_TIME:
                // Shows the finish date string that refreshServiceFinishTime last stored on this
                // row.
                holder.setText(R.id.tv_service_finish_time, entity.getServiceFinishTime());
                break;
            case HealthPlanItemEntity.TYPE_AMOUNT:
                // The amount is a double joined to the currency sign, so 600 shows as "¥600.0".
                holder.setText(R.id.tv_amount, "¥" + entity.getAmount());
                break;
            case HealthPlanItemEntity.TYPE_PAYMENT:
                View.OnClickListener paymentTypeClickListener = new View.OnClickListener() {
                    // The initially checked view follows the stored payment type: 1 picks the wx
                    // view, 2 picks union, and any other value picks alipay.
                    private VectorCompatTextView selectedView = (VectorCompatTextView) holder.getView(
                            entity.getPaymentType() == 1 ? R.id.iv_payment_type_wx
                                    : entity.getPaymentType() == 2 ? R.id.iv_payment_type_union
                                    : R.id.iv_payment_type_alipay);

                    @Override
                    public void onClick(View v) {
                        VectorCompatTextView clickedView = (VectorCompatTextView) v;
                        // Payment types map 0 to alipay, 1 to wx and 2 to union, matching the ids
                        // below.
                        int currPaymentType = entity.getPaymentType();
                        // payment types: 0 alipay, 1 wx, 2 union
                        switch (v.getId()) {
                            case R.id.iv_payment_type_alipay:
                                // Tapping the option that is already chosen returns early, so the
                                // icons are not swapped onto the same view.
                                if (currPaymentType == 0) {
                                    return;
                                }
                                entity.setPaymentType(0);
                                break;
                            case R.id.iv_payment_type_wx:
                                if (currPaymentType == 1) {
                                    return;
                                }
                                entity.setPaymentType(1);
                                break;
                            case R.id.iv_payment_type_union:
                                if (currPaymentType == 2) {
                                    return;
                                }
                                entity.setPaymentType(2);
                                break;
                        }

                        // The new choice gets the checked icon and the old one gets the unchecked
                        // icon. The tapped view is then remembered, so the next tap knows which
                        // view to clear.
                        clickedView.setCompatDrawableRight(R.drawable.ic_pay_checked);
                        selectedView.setCompatDrawableRight(R.drawable.ic_pay_uncheck);
                        selectedView = clickedView;
                    }
                };
                // One listener instance serves all three views, which is what lets its
                // selectedView field track the checked option across them.
                holder.getView(R.id.iv_payment_type_alipay).setOnClickListener(paymentTypeClickListener);
                holder.getView(R.id.iv_payment_type_wx).setOnClickListener(paymentTypeClickListener);
                holder.getView(R.id.iv_payment_type_union).setOnClickListener(paymentTypeClickListener);
                break;
        }
    }

    /**
     * Adds the selected service time value, in months, to today and stores the result on the
     * finish-time row at index 3. Calendar.add carries over into the next year and clamps the day
     * when the target month is shorter. Notifying position 3 rebinds that row with the new text.
     */
    private void refreshServiceFinishTime() {
        int serviceTimeSelected = mData.get(2).getServiceTimeSelected();
        HealthPlanDetailEntity.ServiceTime serviceTime = mData.get(2).getServiceTimes().get(serviceTimeSelected);
        int month = serviceTime.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, month);
        mData.get(3).setServiceFinishTime(dateFormat.format(calendar.getTime()));
        notifyItemChanged(3);
    }

    /**
     * The amount is the frequency value times the service time value times the unit price on row
     * 4; for example, 4 × 6 × 25.0 gives 600.0. Notifying position 4 redraws the amount row.
     */
    private void refreshAmount() {
        int followUpFreqSelected = mData.get(1).getFollowUpFreqSelected();
        int followUpFreq = mData.get(1).getFollowUpFreqs().get(followUpFreqSelected).getValue();
        int serviceTimeSelected = mData.get(2).getServiceTimeSelected();
        int serviceTime = mData.get(2).getServiceTimes().get(serviceTimeSelected).getValue();
        double price = mData.get(4).getPrice();
        mData.get(4).setAmount(followUpFreq * serviceTime * price);
        notifyItemChanged(4);
    }

    /**
     * Single-choice grid adapter shared by the three choice rows. The type argument decides how an
     * item becomes text: a plain String for plan types, and getSummary() for frequency and service
     * time items. Any other type gives empty text.
     */
    private static class ChoiceAdapter<T> extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {
        private int type;
        private ChoiceClickListener listener;
        private List<T> items;
        /**
         * The index highlighted in this grid; it is kept in step with the row entity only through
         * the click listener.
         */
        private int selectedPosition;

        public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
            public TextView contentView;

            public ChoiceViewHolder(View itemView) {
                super(itemView);
                contentView = (TextView) itemView.findViewById(R.id.tv_entity_content);
            }
        }

        public ChoiceAdapter(int type, List<T> items, int selectedPosition) {
            this.type = type;
            this.items = items;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero cells instead of throwing.
            return items != null ? items.size() : 0;
        }

        @Override
        public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = ViewUtils.inflateView(parent.getContext(), R.layout.item_health_plan_type_entity, parent, false);
            return new ChoiceViewHolder(layout);
        }

        public void setOnChoiceClickListener(ChoiceClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(ChoiceViewHolder holder, final int position) {
            // The position captured at bind time is used for the new selection.
            // notifyDataSetChanged rebinds every cell, so exactly one is highlighted. The listener
            // is called without a null check, so setOnChoiceClickListener must run before any cell
            // can be tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    listener.onChoiceClick(view, position);
                }
            });

            String content = "";
            final TextView contentView = holder.contentView;
            switch (type) {
                case HealthPlanItemEntity.TYPE_HEALTH_PLAN_TYPE:
                    // For the plan type grid, the items must be Strings, or this cast throws.
                    content = (String) items.get(position);
                    break;
                case HealthPlanItemEntity.TYPE_FOLLOW_UP_FREQ:
                    content = ((HealthPlanDetailEntity.AccessFrequency)items.get(position)).getSummary();
                    break;
                case HealthPlanItemEntity.TYPE_SERVICE_TIME:
                    content = ((HealthPlanDetailEntity.ServiceTime)items.get(position)).getSummary();
                    break;
            }

            contentView.setText(content);
            // Background and text colour are set in both branches because cells are recycled and
            // would otherwise keep a stale highlight.
            if (position == selectedPosition) {
                contentView.setBackgroundResource(R.drawable.bg_health_plan_type_entity_selected);
                contentView.setTextColor(Color.WHITE);
            } else {
                contentView.setBackgroundResource(R.drawable.bg_health_plan_type_entity_unselected);
                contentView.setTextColor(Color.parseColor("#FF9B9B9B"));
            }


        }

        /**
         * Receives the tapped cell's view and position after the grid has updated its own
         * highlight.
         */
        public interface ChoiceClickListener {
            void onChoiceClick(View view, int position);
        }
    }
}
