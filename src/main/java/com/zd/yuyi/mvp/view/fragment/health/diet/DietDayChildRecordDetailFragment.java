/*
 * Shows one meal's details: an energy total and a doctor-advice block taken from a doctor record,
 * a vertical list of foods, and a three-column grid of photos that open full screen when tapped.
 * initViews reads the meal and the doctor record from the fragment arguments under "data" and
 * "data_doctor", then calls renderDetails once to fill the views bound from the layout. Either
 * argument may be absent, and renderDetails handles each missing part in its own branch. The two
 * nested adapters each turn one list entry into one row.
 */
package com.zd.yuyi.mvp.view.fragment.health.diet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.repository.entity.health.diet.DietDayRecordEntity;
import com.zd.yuyi.repository.entity.health.diet.FoodEntity;
import com.zd.yuyi.repository.entity.health.diet.MealEntity;
import com.zrq.spanbuilder.Spans;

import java.util.List;

public class DietDayChildRecordDetailFragment extends TitledFragment {

    @BindView(R.id.tv_energy)
    TextView mTvEnergy;
    @BindView(R.id.rv_food)
    RecyclerView mRvFood;
    @BindView(R.id.rv_img)
    RecyclerView mRvImg;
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
     * Meal read from the "data" argument; it is null when the arguments are missing or do not
     * contain it.
     */
    private MealEntity meal;
    /**
     * Doctor record read from "data_doctor"; DietDayRecordDetailFragment adds it only when it has
     * one, so null is a normal case.
     */
    private DietDayRecordEntity.DoctorBean doctor;

    private void renderDetails() {
        if (doctor != null) {
            // An empty calorie string leaves mTvEnergy as it is. Otherwise the value shows in
            // large blue text followed by a smaller grey unit, e.g. "350" becomes "350 千卡".
            if (!TextUtils.isEmpty(doctor.getCalorie())) {
                mTvEnergy.setText(Spans.builder()
                        .text(doctor.getCalorie()).size(30).color(Color.parseColor("#FF4A90E2"))
                        .text(" 千卡").size(14).color(Color.parseColor("#FF4A4A4A"))
                        .build());
            }
            mClDoctor.setVisibility(View.VISIBLE);
            // Without advice, the suggestion block and its divider line are hidden. With advice,
            // their visibility is not changed here, so they show as the layout defines them.
            if (TextUtils.isEmpty(doctor.getAdvice())) {
                mClSuggest.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
            } else {
                // The avatar shows the default-avatar drawable as its placeholder while head_pic
                // loads.
                GlideRequestBuilder<Drawable> builder = GlideHelper.with(this)
                        .load(doctor.getHead_pic());
                builder.applyPlaceholder(R.drawable.ic_default_avatar);
                builder.applyDefaultOptions();
                builder.into(mIvDoctor);
                mTvSuggestContent.setText(doctor.getAdvice());
            }
        } else {
            // With no doctor record the energy reads 0, and the suggestion block and divider are
            // hidden while the doctor container stays visible.
            mTvEnergy.setText(Spans.builder()
                    .text("0").size(30).color(Color.parseColor("#FF4A90E2"))
                    .text(" 千卡").size(14).color(Color.parseColor("#FF4A4A4A"))
                    .build());
            mClDoctor.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.GONE);
            mClSuggest.setVisibility(View.GONE);
        }


        // A null meal leaves both lists without adapters.
        if (meal != null) {
            final List<FoodEntity> foods = meal.getFoods();
            // A null or empty food list leaves mRvFood without an adapter and at its layout
            // visibility, unlike the image grid below, which is set INVISIBLE.
            if (foods != null && foods.size() > 0) {
                FoodAdapter foodAdapter = new FoodAdapter(foods);
                mRvFood.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                mRvFood.setAdapter(foodAdapter);
            }
            final List<String> imgs = meal.getImgs();
            if (imgs != null && imgs.size() > 0) {
                ImageAdapter2 imageAdapter = new ImageAdapter2(imgs, getContext());
                mRvImg.setLayoutManager(new GridLayoutManager(getContext(),3));
                mRvImg.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The full-screen layout is inflated without a parent and becomes the
                        // dialog's whole content.
                        View fullScreenView = ViewUtils.inflateAttachToRoot(view.getContext(), R.layout.item_fullscreen_image, null);
                        ImageView imageView = fullScreenView.findViewById(R.id.iv_content);
                        StringBuilder builder = new StringBuilder("https://api.service.example");
                        GlideHelper.with(view)
                                .load(builder.append(imgs.get(position)).toString())
                                .into(imageView);
                        // 创建纯图片Dialog
                        final Dialog dialog = UiUtils.createContentDialog(fullScreenView, R.style.FullscreenDialog);
                        // 图片的点击消失
                        fullScreenView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // A tap anywhere on the image view and a tap on the close mark both
                        // dismiss the same dialog, which is shown after both listeners are set.
                        ImageView markView = fullScreenView.findViewById(R.id.iv_mark);
                        markView.setImageResource(R.drawable.ic_dismiss);
                        markView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            } else {
                // INVISIBLE keeps the grid's space in the layout, unlike GONE.
                mRvImg.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Loads each image path into iv_content of an item_image_content row, using the Context given
     * at construction.
     */
    private static class ImageAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

        private Context context;

        public ImageAdapter2(List<String> data, Context context) {
            super(R.layout.item_image_content, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // A fresh StringBuilder for each row keeps the base URL from collecting the paths of
            // earlier rows.
            StringBuilder builder = new StringBuilder("https://api.service.example");
            GlideHelper.with(context)
                    .load(builder.append(item).toString())
                    .into(((ImageView) helper.getView(R.id.iv_content)));
        }
    }

    @Override
    protected void initViews(View view) {
        // With no arguments both meal and doctor stay null and renderDetails still runs, showing
        // the zero-energy state with empty lists.
        Bundle arguments = getArguments();
        if (arguments != null) {
            meal = arguments.getParcelable("data");
            doctor = arguments.getParcelable("data_doctor");
        }

        renderDetails();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diet_day_child_record_detail;
    }

    /**
     * One row per food: the name, the calories with a unit, and the amount text.
     */
    private static class FoodAdapter extends BaseQuickAdapter<FoodEntity, BaseViewHolder> {

        public FoodAdapter(List<FoodEntity> data) {
            super(R.layout.item_diet_day_record_meal_food, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FoodEntity item) {
            helper.setText(R.id.tv_name, item.getName());
            // An empty calorie value clears tv_ca. Otherwise the value gets a suffix, e.g.
            // "120" becomes "120千卡".
            if (!TextUtils.isEmpty(item.getCa())) {
                helper.setText(R.id.tv_ca, String.format("%s千卡", item.getCa()));
            } else {
                helper.setText(R.id.tv_ca, "");
            }

            // An empty value writes an empty string instead of skipping the call, so a recycled
            // row never keeps a previous food's text.
            if (!TextUtils.isEmpty(item.getVal())) {
                helper.setText(R.id.tv_val, item.getVal());
            } else {
                helper.setText(R.id.tv_val, "");
            }
        }
    }
}
