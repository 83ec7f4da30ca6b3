/*
 * Shows one day's diet record: an energy total and doctor advice from the day's doctor entry,
 * followed by the day's meals as a list sorted by meal type. Tapping a meal opens
 * DietDayChildRecordDetailFragment with that meal and the doctor entry as arguments, and with a
 * title picked from the meal type. initViews takes the day record from the "data" argument and
 * runs renderDetails only when the record is present; renderDetails derives everything else from
 * it.
 */
package com.zd.yuyi.mvp.view.fragment.health.diet;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.repository.entity.health.diet.DietDayRecordEntity;
import com.zd.yuyi.repository.entity.health.diet.MealEntity;
import com.zrq.spanbuilder.Spans;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DietDayRecordDetailFragment extends TitledFragment {

    @BindView(R.id.tv_energy)
    TextView mTvEnergy;
    @BindView(R.id.rv_record)
    RecyclerView mRvDayRecord;
    @BindView(R.id.iv_doctor)
    ImageView mIvDoctor;
    @BindView(R.id.tv_suggest_content)
    TextView mTvSuggestContent;
    @BindView(R.id.cl_doctor)
    ConstraintLayout mClDoctor;
    @BindView(R.id.cl_suggest)
    ConstraintLayout mClSuggest;
    @BindView(R.id.v_line)
    View mViewLine;

    /**
     * Day record from the "data" argument; renderDetails assumes it is non-null.
     */
    private DietDayRecordEntity dayRecord;
    private DietDayRecordEntity.DoctorBean doctor;

    private void renderDetails() {
        // The local is final so the meal click listener below can capture it; the field keeps the
        // same value for the rest of the fragment.
        final DietDayRecordEntity.DoctorBean doctor = dayRecord.getDoctor();
        this.doctor = doctor;
        if (doctor != null) {
            // Same energy and advice rendering as DietDayChildRecordDetailFragment: an empty
            // calorie string leaves mTvEnergy unchanged, and empty advice hides the suggestion
            // block and divider.
            if (!TextUtils.isEmpty(doctor.getCalorie())) {
                mTvEnergy.setText(Spans.builder()
                        .text(doctor.getCalorie()).size(30).color(Color.parseColor("#FF4A90E2"))
                        .text(" 千卡").size(14).color(Color.parseColor("#FF4A4A4A"))
                        .build());
            }

            mClDoctor.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(doctor.getAdvice())) {
                mViewLine.setVisibility(View.GONE);
                mClSuggest.setVisibility(View.GONE);
            } else {
                GlideRequestBuilder<Drawable> builder = GlideHelper.with(this)
                        .load(doctor.getHead_pic());
                builder.applyPlaceholder(R.drawable.ic_default_avatar);
                builder.applyDefaultOptions();
                builder.into(mIvDoctor);
                mTvSuggestContent.setText(doctor.getAdvice());
            }
        } else {
            // With no doctor entry the total reads 0 and only the doctor container is left
            // visible.
            mTvEnergy.setText(Spans.builder()
                    .text("0").size(30).color(Color.parseColor("#FF4A90E2"))
                    .text(" 千卡").size(14).color(Color.parseColor("#FF4A4A4A"))
                    .build());
            mClDoctor.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.GONE);
            mClSuggest.setVisibility(View.GONE);
        }

        final List<MealEntity> record = dayRecord.getRecord();
        // A null or empty meal list leaves the list without an adapter.
        if (record != null && record.size() > 0) {
            // Sorts the day record's own list in place by numeric meal type, ascending, e.g. types
            // "3", "1", "4" become "1", "3", "4". A pair where either type is empty compares as
            // equal, and a type that is not an integer makes Integer.valueOf throw
            // NumberFormatException.
            Collections.sort(record, new Comparator<MealEntity>() {
                @Override
                public int compare(MealEntity o1, MealEntity o2) {
                    String type1 = o1.getType();
                    String type2 = o2.getType();
                    if (!TextUtils.isEmpty(type1) && !TextUtils.isEmpty(type2)) {
                        return Integer.valueOf(type1) - Integer.valueOf(type2);
                    }
                    return 0;
                }
            });
            MealAdapter mealAdapter = new MealAdapter(record);
            mRvDayRecord.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mRvDayRecord.setAdapter(mealAdapter);
            // A null item or an empty type opens nothing. The Bundle keys "data" and "data_doctor"
            // are the ones DietDayChildRecordDetailFragment reads in initViews.
            mealAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MealEntity item = (MealEntity) adapter.getItem(position);
                    if (item != null) {
                        String type = item.getType();
                        if (!TextUtils.isEmpty(type)) {
                            Bundle args = new Bundle();
                            if (doctor != null) {
                                args.putParcelable("data_doctor", doctor);
                            }
                            args.putParcelable("data", item);
                            // Types 1 to 4 pick the breakfast, lunch, dinner and extra-meal
                            // titles; any other number opens nothing.
                            switch (Integer.valueOf(type)) {
                                case 1:
                                    ((FragmentActivity)activity).openFragmentWithArgs(DietDayChildRecordDetailFragment.class, "早餐", currentTitle, args, false);
                                    break;
                                case 2:
                                    ((FragmentActivity)activity).openFragmentWithArgs(DietDayChildRecordDetailFragment.class, "中餐", currentTitle, args, false);
                                    break;
                                case 3:
                                    ((FragmentActivity)activity).openFragmentWithArgs(DietDayChildRecordDetailFragment.class, "晚餐", currentTitle, args, false);
                                    break;
                                case 4:
                                    ((FragmentActivity)activity).openFragmentWithArgs(DietDayChildRecordDetailFragment.class, "加餐", currentTitle, args, false);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initViews(View view) {
        // When the argument is missing, the views keep their layout state and no list is set.
        Bundle arguments = getArguments();
        if (arguments != null) {
            dayRecord = arguments.getParcelable("data");
        }
        if (dayRecord != null) {
            renderDetails();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diet_day_record_detail;
    }

    /**
     * One row per meal, labelled by type with the same 1 to 4 mapping as the click handler.
     */
    private static class MealAdapter extends BaseQuickAdapter<MealEntity, BaseViewHolder> {

        public MealAdapter(List<MealEntity> data) {
            super(R.layout.item_diet_day_record_meal, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MealEntity item) {
            String type = item.getType();
            if (!TextUtils.isEmpty(type)) {
                // A type outside 1 to 4 leaves tv_meal unchanged.
                switch (Integer.valueOf(type)) {
                    case 1:
                        helper.setText(R.id.tv_meal, "早餐");
                        break;
                    case 2:
                        helper.setText(R.id.tv_meal, "中餐");
                        break;
                    case 3:
                        helper.setText(R.id.tv_meal, "晚餐");
                        break;
                    case 4:
                        helper.setText(R.id.tv_meal, "加餐");
                        break;
                }
            }
        }
    }
}
